/*
 * Receives either one product's parsed detail or a message saying why it could not be given.
 */
package com.ec.ke.shen;

import com.ec.union.ecu.spg.model.DetailedPayInfo;

/** The app's listener for ShopApi.getProductDetail. */
public interface ProductDetailCallback {

    void onSuccess(DetailedPayInfo detailedPayInfo);

    void onFailure(String msg);
}
