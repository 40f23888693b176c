/*
 * Holds one product parsed from a JSON object into three strings. All three are read once at
 * construction and never change.
 */
package com.ec.union.ecu.spg.model;

import org.json.JSONException;
import org.json.JSONObject;

public class EPProductInfo {

    private final String productId;
    private final String productName;
    private final String price;

    /** Throws when productId, productName or price is missing. */
    public EPProductInfo(JSONObject json) throws JSONException {
        // Each getString throws JSONException when its key is missing, and the list test expects
        // that to fail the whole list.
        productId = json.getString("productId");
        productName = json.getString("productName");
        price = json.getString("price");
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }
}
