/*
 * Wraps another PostCallback: when ShopApi's response flag is the string "true", the raw reply
 * first goes through ResponseDecoder.decode, then is logged and forwarded.
 */
package com.ec.ke.shen;

import com.ec.union.ecu.spg.tool.LogTool;
import com.ec.union.ecu.spg.tool.NetTool;

class LoggingCallback implements NetTool.PostCallback {

    final NetTool.PostCallback callback;

    LoggingCallback(NetTool.PostCallback callback_) {
        this.callback = callback_;
    }

    @Override
    public void callback(String result) {
        if (ShopApi.getResponseFlag().equals("true")) {
            result = ResponseDecoder.decode(result);
        }

        LogTool.d("response=" + result);
        if (callback != null) callback.callback(result);
    }
}
