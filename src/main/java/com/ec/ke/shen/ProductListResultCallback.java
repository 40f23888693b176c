/*
 * Receives either the parsed product list or a failure message when the request or the parsing
 * fails.
 */
package com.ec.ke.shen;

import com.ec.union.ecu.spg.model.EPProductInfo;

import java.util.List;

/** The app's listener for ShopApi.getProductList. */
public interface ProductListResultCallback {

    void onSuccess(List<EPProductInfo> productList);

    void onFailure(String msg);
}
