/*
 * Sends POST or GET requests through a new AsyncHttpClient on each call, logs the URL with any
 * parameters, and hands the reply to the caller's AsyncHttpResponseHandler. Only get attaches
 * headers, which it reads from the HttpHeadParams singleton. Any exception thrown while the
 * request is being set up is caught and dropped, so the caller is not told about it.
 */
package com.cymeto.wisdomchina.httpUtils;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.ref.WeakReference;

public class RequstClient {

    /**
     * Unlike get, this sends no headers from HttpHeadParams.
     */
    public static void post(String urlString, RequestParams params, AsyncHttpResponseHandler res)
    {
        try {
            if (params != null) {
                Log.e("http地址：", "new" + urlString + "?" + params.toString());
            } else {
                Log.e("http地址：", "new" + urlString);
            }
            AsyncHttpClient mClient = new AsyncHttpClient();
            WeakReference<AsyncHttpClient> weakReferenceAsync = new WeakReference<AsyncHttpClient>(mClient);

            if (null != weakReferenceAsync && null != weakReferenceAsync.get()) {
                // Allows up to 3 retries with a 10000 ms timeout, which is also what get uses.
                weakReferenceAsync.get().setMaxRetriesAndTimeout(3, 10000);
                weakReferenceAsync.get().post(urlString, params, res);
            }
        } catch (Exception e) {

        }
    }

    public static void get(String urlString, RequestParams params, AsyncHttpResponseHandler res)   // 带参数，获取json对象或数组
    {
        try {
            if (params != null) {
                Log.e("http地址：", "get" + urlString + "?" + params.toString());
            } else {
                Log.e("http地址：", "get" + urlString);
            }
            AsyncHttpClient mClient = new AsyncHttpClient();
            WeakReference<AsyncHttpClient> weakReferenceAsync = new WeakReference<AsyncHttpClient>(mClient);
            // 头参数
            if (null != weakReferenceAsync && null != weakReferenceAsync.get()) {
                // Each header is added only when its value is non-null, so a missing value leaves
                // that header out instead of sending it empty.
                String access_key = HttpHeadParams.getInstance().getAccessKey();
                if (access_key != null) {
                    weakReferenceAsync.get().addHeader("access_key", access_key);
                }
                String t = HttpHeadParams.getInstance().getT();
                if (t != null) {
                    // The value returned by getT is sent under the header name t1.
                    weakReferenceAsync.get().addHeader("t1", t);
                }
                String token = HttpHeadParams.getInstance().getToken();
                if (token != null) {
                    weakReferenceAsync.get().addHeader("token", token);
                }
                weakReferenceAsync.get().setMaxRetriesAndTimeout(3, 10000);
                weakReferenceAsync.get().get(urlString, params, res);

            }
        } catch (Exception e) {

        }
    }
}
