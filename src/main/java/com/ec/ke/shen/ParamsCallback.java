/*
 * Extracts the "data" object of a JSON reply and passes it unchanged to an
 * OperationParamsCallback. Success requires a non-empty reply, a "status" object whose "code" is
 * "0", and a "data" object with at least one key. Every other outcome goes to onFailure, including
 * parse exceptions and a missing status.
 */
package com.ec.ke.shen;

import android.text.TextUtils;

import com.ec.union.ecu.spg.tool.NetTool;

import org.json.JSONObject;

class ParamsCallback implements NetTool.PostCallback {

    final OperationParamsCallback callback;

    ParamsCallback(OperationParamsCallback callback_) {
        this.callback = callback_;
    }

    @Override
    public void callback(String result) {
        if (! TextUtils.isEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                JSONObject statusJSON = obj.optJSONObject("status");
                String code = statusJSON.optString("code", "");
                String msg = statusJSON.optString("msg", "");

                if (! TextUtils.isEmpty(code) && code.equals("0")) {
                    JSONObject jsonData = obj.optJSONObject("data");
                    // An empty object such as {} is treated like a missing one, so onSuccess never
                    // receives a data object without keys.
                    if (jsonData != null && jsonData.length() > 0) {
                        if (callback != null) callback.onSuccess(jsonData);
                    } else {
                        if (callback != null)
                            callback.onFailure("操作参数为空。code=" + code + ", msg=" + msg);
                    }
                } else {
                    if (callback != null)
                        callback.onFailure("code=" + code + ", msg=" + msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null)
                    callback.onFailure("解析操作参数失败。" + e.getMessage());
            }
        } else {
            if (callback != null) callback.onFailure("获取操作参数失败");
        }
    }
}
