/*
 * Sends debug text to Android's log under the single tag "ShopApi".
 */
package com.ec.union.ecu.spg.tool;

import android.util.Log;

public class LogTool {

    private static final String TAG = "ShopApi";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
