/*
 * Adapts a loopj AsyncHttpResponseHandler to a LoadDatahandler: each loopj callback calls the
 * matching mHandler method, with the response body turned into UTF-8 text first.
 */
package com.cymeto.wisdomchina.httpUtils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.Charset;

import cz.msebera.android.httpclient.Header;

/**
 * loopj response handler that hands start, success (the body as UTF-8 text), failure and finish
 * on to a LoadDatahandler.
 */
public class LoadCacheResponseLoginouthandler extends AsyncHttpResponseHandler {

    private LoadDatahandler mHandler;

    public LoadCacheResponseLoginouthandler(Context context, LoadDatahandler mHandler) {
        this.mHandler = mHandler;
    }

    @Override
    public void onStart() {
        mHandler.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        mHandler.onSuccess(toText(responseBody));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A null error gives "", but an error with a null message gives "null" through
        // String.valueOf; the status code and headers are not passed on.
        mHandler.onFailure(toText(responseBody), error == null ? "" : String.valueOf(error.getMessage()));
    }

    @Override
    public void onFinish() {
        mHandler.onFinish();
    }

    private String toText(byte[] responseBody) {
        // loopj can deliver no body, notably on failure; this case is mapped to "".
        if (responseBody == null) {
            return "";
        }
        return new String(responseBody, Charset.forName("UTF-8"));
    }
}
