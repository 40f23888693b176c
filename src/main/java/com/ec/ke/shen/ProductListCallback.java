/*
 * Builds a list of EPProductInfo from the "data" array of a JSON reply and delivers it to a
 * ProductListResultCallback. Success requires a "status" object whose "code" is "0" and an array
 * with at least one entry. The list is delivered only after every entry has been converted. Empty
 * replies, other codes and empty or missing arrays go to onFailure with code and msg.
 */
package com.ec.ke.shen;

import android.text.TextUtils;

import com.ec.union.ecu.spg.model.EPProductInfo;
import com.ec.union.ecu.spg.tool.NetTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ProductListCallback implements NetTool.PostCallback {

    final ProductListResultCallback callback;

    ProductListCallback(ProductListResultCallback callback_) {
        this.callback = callback_;
    }

    @Override
    public void callback(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                JSONObject statusJSON = obj.optJSONObject("status");
                String code = statusJSON.optString("code", "");
                String msg = statusJSON.optString("msg", "");

                if (!TextUtils.isEmpty(code) && code.equals("0")) {
                    JSONArray dataArr = obj.optJSONArray("data");
                    if (dataArr != null && dataArr.length() > 0) {
                        List<EPProductInfo> productInfoList = new ArrayList<EPProductInfo>();
                        for (int i = 0; i < dataArr.length(); i++) {
                            // The cast throws ClassCastException when an entry is not an object,
                            // for example a bare number; the catch below then reports a parse
                            // failure and no partial list is delivered.
                            JSONObject infoJSON = (JSONObject) dataArr.get(i);
                            productInfoList.add(new EPProductInfo(infoJSON));
                        }
                        if (callback != null) callback.onSuccess(productInfoList);
                    } else {
                        if (callback != null)
                            callback.onFailure("商品信息列表为空。code=" + code + ", msg=" + msg);
                    }
                } else {
                    if (callback != null)
                        callback.onFailure("请求商品信息列表失败。code=" + code + ", msg=" + msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null)
                    callback.onFailure("解析商品信息列表失败。" + e.getMessage());
            }
        } else {
            if (callback != null) callback.onFailure("获取商品信息列表失败。");
        }
    }
}
