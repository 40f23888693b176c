/*
 * Turns a JSON reply into a list of id strings for an ExchangeCodeCallback. The reply needs a
 * "status" object whose "code" equals "0". Its "data" array is then read entry by entry, and
 * whether any ids were collected decides between onSuccess and onFailure. A missing status object
 * makes the code lookup throw, which the catch reports as a parse failure.
 */
package com.ec.ke.shen;

import android.text.TextUtils;

import com.ec.union.ecu.spg.tool.NetTool;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class GiftIdsCallback implements NetTool.PostCallback {

    final ExchangeCodeCallback callback;

    GiftIdsCallback(ExchangeCodeCallback callback_) {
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
                    JSONArray dataArr = obj.optJSONArray("data");
                    // Entries that convert to an empty string are skipped, so a data array of ["",
                    // "a7"] yields just [a7]; a missing array leaves the list empty.
                    ArrayList<String> idsList = new ArrayList<>();
                    if (dataArr != null) {
                        for (int i = 0; i < dataArr.length(); i++) {
                            String id = dataArr.optString(i);
                            if (! TextUtils.isEmpty(id)) {
                                idsList.add(id);
                            }
                        }
                    }
                    // An empty list, from a missing array or from only empty entries, is reported
                    // as a failure rather than as an empty success.
                    if (idsList.size() > 0) {
                        if (callback != null) callback.onSuccess(idsList);
                    } else {
                        if (callback != null)
                            callback.onFailure("礼物列表为空。code=" + code + ", msg=" + msg);
                    }
                } else {
                    if (callback != null)
                        callback.onFailure("code=" + code + ", msg=" + msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null)
                    callback.onFailure("解析兑换码信息失败。" + e.getMessage());
            }
        } else {
            if (callback != null) callback.onFailure("获取兑换码信息失败");
        }
    }
}
