/*
 * Turns a Volley error into the IResponse failure callback, so callers see HTTP and transport
 * failures in the same shape as reply errors.
 */
package com.android.volley.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.network.response.IResponse;

/**
 * A request that failed: its HTTP status (-1 without a reply) and message to onFailure.
 */
public final class ErrorListener implements Response.ErrorListener {
    public final VolleyHelper helper;
    public final IResponse callback;

    public ErrorListener(VolleyHelper helper, IResponse callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // networkResponse is null when no reply arrived, such as after a timeout or without a
        // connection; a 404 reply gives "404".
        String code = error.networkResponse == null ? "-1" : String.valueOf(error.networkResponse.statusCode);
        // The message can be null and is passed on unchanged.
        callback.onFailure(code, error.getMessage());
    }
}
