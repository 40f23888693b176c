/*
 * Offers four shop requests. Each one posts a JSON body to serverUrl plus its path and wraps the
 * parsing callback for that job in LoggingCallback, which in the end reports to the app's
 * listener. The URL and flag are static, so init must run before any call, and one setting serves
 * every later call.
 */
package com.ec.ke.shen;

import com.ec.union.ecu.spg.tool.NetTool;

import java.util.Collections;

import org.json.JSONObject;

/**
 * The library's entry point. Each call posts to the shop server and hands the answer, through
 * LoggingCallback, to the parsing callback of its job, which calls the app's listener.
 */
public class ShopApi {

    /**
     * Until init runs this is null, so string concatenation gives a URL such as
     * "null/product/list". URL parsing then fails in NetTool, which hands on null.
     */
    private static String serverUrl;
    private static String responseFlag = "false";

    /** responseFlag "true" means the server Base64-encodes its responses. */
    public static void init(String serverUrl_, String responseFlag_) {
        serverUrl = serverUrl_;
        responseFlag = responseFlag_;
    }

    public static String getResponseFlag() {
        return responseFlag;
    }

    public static void getProductList(ProductListResultCallback callback_) {
        post("/product/list", new JSONObject(), new ProductListCallback(callback_));
    }

    public static void getProductDetail(String productId, ProductDetailCallback callback_) {
        post("/product/detail", new JSONObject(Collections.singletonMap("productId", productId)), new DetailedInfoCallback(callback_));
    }

    public static void exchangeCode(String code, ExchangeCodeCallback callback_) {
        post("/gift/exchange", new JSONObject(Collections.singletonMap("code", code)), new GiftIdsCallback(callback_));
    }

    public static void getOperationParams(OperationParamsCallback callback_) {
        post("/operation/params", new JSONObject(), new ParamsCallback(callback_));
    }

    /**
     * Every request goes through LoggingCallback, so the callbacks for all four jobs share the
     * same handling before they parse.
     */
    private static void post(String path, JSONObject body, NetTool.PostCallback callback) {
        NetTool.post(serverUrl + path, body.toString(), new LoggingCallback(callback));
    }
}
