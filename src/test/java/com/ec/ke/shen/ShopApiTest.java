/*
 * Runs each ShopApi call against a local HttpServer whose canned answers are keyed by path and
 * request body, then waits for the listener's result on a queue. NetTool answers on its own
 * thread, so every listener pushes into got and next() polls it, one result at a time. The later
 * tests hand response text straight to a parsing callback through fail(). That skips the network
 * and the Base64 step and pins down the exact failure messages for empty, malformed,
 * non-zero-status and empty-data responses.
 */
package com.ec.ke.shen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.ec.union.ecu.spg.model.DetailedPayInfo;
import com.ec.union.ecu.spg.model.EPProductInfo;
import com.ec.union.ecu.spg.tool.NetTool;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShopApiTest {

    /**
     * Envelope head with status code "0". Tests append the data value and the closing brace, as in
     * OK + "[]}".
     */
    static final String OK = "{\"status\":{\"code\":\"0\",\"msg\":\"ok\"},\"data\":";
    /**
     * A product object left open, so a test can append more fields such as a description before
     * closing it with "}".
     */
    static final String P1 = "{\"productId\":\"p1\",\"productName\":\"Gems\",\"price\":\"6\"";

    final Map<String, String> answers = new HashMap<>(); // "path body" -> answer, else 404
    /**
     * Filled by listener callbacks that may run on NetTool's worker thread, so a blocking queue
     * hands the results to the test thread.
     */
    final BlockingQueue<Object> got = new LinkedBlockingQueue<>();
    final Listener listener = new Listener();
    HttpServer server;
    String url;

    /**
     * One object serves three listener types: onSuccess is overloaded by argument type, and the
     * single onFailure(String) satisfies all three interfaces.
     */
    class Listener implements ProductListResultCallback, ProductDetailCallback, OperationParamsCallback {
        public void onSuccess(List<EPProductInfo> productList) { got.add(productList); }
        public void onSuccess(DetailedPayInfo detailedPayInfo) { got.add(detailedPayInfo); }
        public void onSuccess(JSONObject params) { got.add(params); }
        public void onFailure(String msg) { got.add(msg); }
    }

    /**
     * ExchangeCodeCallback needs its own object, because onSuccess(List<String>) and
     * onSuccess(List<EPProductInfo>) would erase to the same signature in one class.
     */
    final ExchangeCodeCallback gifts = new ExchangeCodeCallback() {
        public void onSuccess(List<String> giftIds) { got.add(giftIds); }
        public void onFailure(String msg) { got.add(msg); }
    };

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Scanner.next() reads the body up to its first whitespace. The compact JSON from
            // JSONObject.toString() has none, so a key looks like "/product/detail
            // {\"productId\":\"p1\"}".
            String body = answers.get(ex.getRequestURI().getPath() + " " + new Scanner(ex.getRequestBody()).next());
            // Length 0 leaves the body length open. An unknown key gets 404, which makes NetTool's
            // getInputStream throw.
            ex.sendResponseHeaders(body == null ? 404 : 200, 0);
            if (body != null) ex.getResponseBody().write(body.getBytes("UTF-8"));
            ex.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        // ShopApi keeps its URL and flag in static fields, so each test calls init again with this
        // server's port and flag "false", undoing any earlier test's init.
        ShopApi.init(url, "false");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Returns null after 10 seconds without a result, so a missing answer fails the test instead
     * of hanging it.
     */
    Object next() throws InterruptedException {
        return got.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void productList() throws Exception {
        // Two products, p1 then p2. Reading index 1 checks that every element is parsed and that
        // the server's order is kept.
        answers.put("/product/list {}", OK + "[" + P1 + "}," + P1.replace("p1", "p2") + "}]}");
        ShopApi.getProductList(listener);
        EPProductInfo p2 = (EPProductInfo) ((List<?>) next()).get(1);
        assertEquals("p2 Gems 6", p2.getProductId() + " " + p2.getProductName() + " " + p2.getPrice());
    }

    @Test
    public void productDetail() throws Exception {
        answers.put("/product/detail {\"productId\":\"p1\"}", OK + P1 + ",\"description\":\"d\"}}");
        ShopApi.getProductDetail("p1", listener);
        DetailedPayInfo info = (DetailedPayInfo) next();
        assertEquals("Gems d", info.getProductName() + " " + info.getDescription());
    }

    @Test
    public void exchangeCodeSkipsEmptyIds() throws Exception {
        // With data ["g1","",42], the empty id is expected to be dropped and the number kept as
        // its text, giving [g1, 42].
        answers.put("/gift/exchange {\"code\":\"ABC\"}", OK + "[\"g1\",\"\",42]}");
        ShopApi.exchangeCode("ABC", gifts);
        assertEquals("[g1, 42]", next().toString());
        ShopApi.exchangeCode("NONE", gifts); // 404: NetTool hands on null
        assertEquals("获取兑换码信息失败", next());
    }

    @Test
    public void operationParams() throws Exception {
        answers.put("/operation/params {}", OK + "{\"a\":3}}");
        ShopApi.getOperationParams(listener);
        assertEquals(3, ((JSONObject) next()).getInt("a"));
    }

    @Test
    public void encodedResponsesAreDecodedBeforeLogging() throws Exception {
        String plain = OK + "{\"a\":3}}";
        answers.put("/operation/params {}", Base64.encodeToString(plain.getBytes("UTF-8"), Base64.DEFAULT));
        // The flag "true" makes the response be decoded before it is parsed, and @Before sets it
        // back to "false" for the next test.
        ShopApi.init(url, "true");
        ShopApi.getOperationParams(listener);
        assertEquals(3, ((JSONObject) next()).getInt("a"));
        // Robolectric's ShadowLog keeps Log.d output, so this checks that the decoded text is
        // logged, not the Base64 that was received.
        assertTrue(ShadowLog.getLogsForTag("ShopApi").stream().anyMatch(l -> l.msg.equals("response=" + plain)));
        // Text that does not decode as Base64 is expected to end in the params failure message,
        // just as a null response does.
        answers.put("/operation/params {}", "{not base64}");
        ShopApi.getOperationParams(listener);
        assertEquals("获取操作参数失败", next());
    }

    /**
     * Feeds result straight to a parsing callback, bypassing HTTP and LoggingCallback, and returns
     * the failure message the listener then receives.
     */
    String fail(NetTool.PostCallback callback, String result) throws InterruptedException {
        callback.callback(result);
        return (String) next();
    }

    @Test
    public void emptyResponsesAndMissingStatus() throws Exception {
        // An empty body gives an exact message. A "{}" without status only has to start with the
        // parse-failure text of each job.
        assertEquals("获取商品信息列表失败。", fail(new ProductListCallback(listener), ""));
        assertTrue(fail(new DetailedInfoCallback(listener), "{}").startsWith("解析商品信息失败。"));
        assertTrue(fail(new GiftIdsCallback(gifts), "{}").startsWith("解析兑换码信息失败。"));
        assertTrue(fail(new ParamsCallback(listener), "{}").startsWith("解析操作参数失败。"));
    }

    @Test
    public void badProductsAreParseFailures() throws Exception {
        // A non-object element such as 1, or an element missing productName and price, fails the
        // whole list instead of being skipped.
        assertTrue(fail(new ProductListCallback(listener), OK + "[" + P1 + "},1]}").startsWith("解析商品信息列表失败。"));
        assertTrue(fail(new ProductListCallback(listener), OK + "[{\"productId\":\"p1\"}]}").startsWith("解析商品信息列表失败。"));
    }

    @Test
    public void onlyCodeZeroIsSuccess() throws Exception {
        String bad = "{\"status\":{\"code\":\"00\",\"msg\":\"m\"},\"data\":[" + P1 + "}]}";
        // The status code is compared as text, so "00" is not "0" and the call fails. The list
        // callback adds its own prefix, while GiftIdsCallback gives only the code and msg.
        assertEquals("请求商品信息列表失败。code=00, msg=m", fail(new ProductListCallback(listener), bad));
        assertEquals("code=00, msg=m", fail(new GiftIdsCallback(gifts), bad));
        // A status object without code or msg reports both as empty.
        assertEquals("code=, msg=", fail(new ParamsCallback(listener), "{\"status\":{}}"));
    }

    @Test
    public void missingOrEmptyDataIsAFailure() throws Exception {
        // A success status still fails when there is no usable data: an empty list, a non-object
        // detail, ids that are all empty, or an empty params object.
        assertEquals("商品信息列表为空。code=0, msg=ok", fail(new ProductListCallback(listener), OK + "[]}"));
        assertEquals("商品信息为空。code=0, msg=ok", fail(new DetailedInfoCallback(listener), OK + "1}"));
        assertEquals("礼物列表为空。code=0, msg=ok", fail(new GiftIdsCallback(gifts), OK + "[\"\"]}"));
        assertEquals("操作参数为空。code=0, msg=ok", fail(new ParamsCallback(listener), OK + "{}}"));
    }
}
