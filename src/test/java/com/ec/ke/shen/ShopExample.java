/*
 * Runs all four ShopApi calls at once against the server named by the shop.url and shop.flag
 * system properties and prints each answer. Every listener branch ends in print, which counts the
 * latch down, so run returns only after all four calls have answered, whether they succeeded or
 * failed.
 */
package com.ec.ke.shen;

import com.ec.union.ecu.spg.model.DetailedPayInfo;
import com.ec.union.ecu.spg.model.EPProductInfo;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The library's example: the four calls against the shop server at -Dshop.url. */
@RunWith(RobolectricTestRunner.class)
public class ShopExample {

    /**
     * Four counts, one per call, since each listener calls print exactly once.
     */
    final CountDownLatch answered = new CountDownLatch(4);

    void print(String what) {
        System.out.println(what);
        answered.countDown();
    }

    @Test
    public void run() throws Exception {
        // Defaults to a local server on port 8080 with plain, not Base64, responses.
        ShopApi.init(System.getProperty("shop.url", "http://127.0.0.1:8080"), System.getProperty("shop.flag", "false"));
        ShopApi.getProductList(new ProductListResultCallback() {
            public void onSuccess(List<EPProductInfo> productList) {
                for (EPProductInfo p : productList) System.out.println(p.getProductId() + " " + p.getProductName() + " " + p.getPrice());
                print("products: " + productList.size());
            }
            public void onFailure(String msg) { print("product list failed: " + msg); }
        });
        ShopApi.getProductDetail("p1", new ProductDetailCallback() {
            public void onSuccess(DetailedPayInfo p) { print("detail: " + p.getProductName() + " " + p.getPrice() + " " + p.getDescription()); }
            public void onFailure(String msg) { print("detail failed: " + msg); }
        });
        ShopApi.exchangeCode("WELCOME", new ExchangeCodeCallback() {
            public void onSuccess(List<String> giftIds) { print("gift ids: " + giftIds); }
            public void onFailure(String msg) { print("exchange failed: " + msg); }
        });
        ShopApi.getOperationParams(new OperationParamsCallback() {
            public void onSuccess(JSONObject params) { print("params: " + params); }
            public void onFailure(String msg) { print("params failed: " + msg); }
        });
        // Without this wait the test would return before the worker threads deliver. The wait has
        // no timeout, so a call that never answers blocks here.
        answered.await();
    }
}
