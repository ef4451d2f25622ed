/*
 * Runs real loopj requests through RequstClient against a local HttpServer and records, in order,
 * which LoadDatahandler callbacks the LoadCacheResponseLoginouthandler makes, for one 200 reply
 * and one 500 reply.
 */
package com.cymeto.wisdomchina.httpUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The handler hands loopj's start, success, failure and finish on to its LoadDatahandler, as the
 * presenter's requests (through RequstClient) rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadCacheResponseLoginouthandlerTest {

    private HttpServer httpServer;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port. request reads it back from getAddress.
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reply("/ok", 200, "{\"code\":\"200\",\"message\":\"成功\"}");
        // The body of the 500 reply is plain text, not JSON, so the failure path must pass it on
        // as it is.
        reply("/broken", 500, "服务器错误");
        httpServer.start();
    }

    @After
    public void stopServer() {
        httpServer.stop(0);
    }

    @Test
    public void successHandsOnTheBodyAsText() {
        assertEquals(Arrays.asList("start", "success {\"code\":\"200\",\"message\":\"成功\"}", "finish"), request("/ok"));
    }

    @Test
    public void failureHandsOnTheBodyAndTheError() {
        // The second part is the text of the error loopj reports, here the HTTP reason phrase of
        // the 500.
        assertEquals(Arrays.asList("start", "failure 服务器错误 / Internal Server Error", "finish"), request("/broken"));
    }

    private void reply(String path, final int status, String body) {
        final byte[] bytes = body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        httpServer.createContext(path, exchange -> {
            // The body length is declared up front, so the response is sent with that fixed
            // length.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private List<String> request(String path) {
        final List<String> calls = new ArrayList<>();
        String url = "http://127.0.0.1:" + httpServer.getAddress().getPort() + path;
        RequstClient.get(url, null, new LoadCacheResponseLoginouthandler(RuntimeEnvironment.getApplication(), new LoadDatahandler() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onSuccess(String jsonData) {
                calls.add("success " + jsonData);
            }

            @Override
            public void onFailure(String jsonData, String throwable) {
                calls.add("failure " + jsonData + " / " + throwable);
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        }));
        long end = System.currentTimeMillis() + 8000;
        // loopj delivers its callbacks through the main looper, which Robolectric keeps paused
        // until it is idled. The loop stops at "finish", or after 8 seconds with whatever calls
        // arrived, so a missing callback shows up in the failed assertion.
        while (!calls.contains("finish") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return calls;
    }
}
