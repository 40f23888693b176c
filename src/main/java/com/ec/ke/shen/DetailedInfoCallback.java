/*
 * Parses a JSON reply to a POST request into a DetailedPayInfo and hands it to a
 * ProductDetailCallback. The reply must hold a "status" object whose "code" is "0" and also a
 * "data" object. An empty reply, any other code, a missing "data" or an exception while parsing
 * each end in onFailure, with code and msg in the message where they are known.
 */
package com.ec.ke.shen;

import android.text.TextUtils;

import com.ec.union.ecu.spg.model.DetailedPayInfo;
import com.ec.union.ecu.spg.tool.NetTool;

import org.json.JSONObject;

class DetailedInfoCallback implements NetTool.PostCallback {

    /**
     * May be null, in which case every success or failure report below is dropped silently.
     */
    final ProductDetailCallback callback;

    DetailedInfoCallback(ProductDetailCallback callback_) {
        this.callback = callback_;
    }

    @Override
    public void callback(String result) {
        if (! TextUtils.isEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                // If "status" is missing, reading its code throws. The catch block reports it as
                // a parse failure.
                JSONObject statusJSON = obj.optJSONObject("status");
                String code = statusJSON.optString("code", "");
                String msg = statusJSON.optString("msg", "");

                // Only the exact string "0" counts as success; a missing code defaults to the
                // empty string and lands in the failure branch.
                if (! TextUtils.isEmpty(code) && code.equals("0")) {
                    JSONObject dataJSON = obj.optJSONObject("data");
                    if (dataJSON != null) {
                        DetailedPayInfo detailedPayInfo = new DetailedPayInfo(dataJSON);
                        if (callback != null) callback.onSuccess(detailedPayInfo);
                    } else {
                        if (callback != null)
                            callback.onFailure("商品信息为空。code=" + code + ", msg=" + msg);
                    }
                } else {
                    if (callback != null)
                        callback.onFailure("请求商品信息失败。code=" + code + ", msg=" + msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null)
                    callback.onFailure("解析商品信息失败。" + e.getMessage());
            }
        } else {
            if (callback != null) callback.onFailure("获取商品信息失败。");
        }
    }
}
