/*
 * Receives either the gift ids that a redeemed code grants or a failure message.
 */
package com.ec.ke.shen;

import java.util.List;

/** The app's listener for ShopApi.exchangeCode: gets the gift ids the code gives. */
public interface ExchangeCodeCallback {

    void onSuccess(List<String> giftIds);

    void onFailure(String msg);
}
