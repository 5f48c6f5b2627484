/*
 * A base HTTP response handler whose success and failure callbacks do nothing, so subclasses such
 * as the one in SteamHandler.loadInfo override only what they need.
 */
package com.galtalin;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Response handler that always runs in asynchronous mode.
 */
public class AlwaysAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

    /**
     * Always reports asynchronous mode, whatever thread creates the handler; SteamHandler builds
     * one on a plain background thread.
     */
    @Override
    public boolean getUseSynchronousMode() {
        return false;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {}

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {}
}
