/*
 * Receives either the operation parameters as a JSON object or a failure message.
 */
package com.ec.ke.shen;

import org.json.JSONObject;

/** The app's listener for ShopApi.getOperationParams. */
public interface OperationParamsCallback {

    void onSuccess(JSONObject params);

    void onFailure(String msg);
}
