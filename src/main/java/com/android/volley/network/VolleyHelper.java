/*
 * Pairs the request queue with the Gson instance that SuccessListener uses to turn reply data into
 * objects.
 */
package com.android.volley.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

/**
 * Holds the client's request queue and the Gson that reads the replies.
 */
public final class VolleyHelper {
    public final RequestQueue requestQueue;
    public final Gson gson = new Gson();

    public VolleyHelper(Context context) {
        // Volley.newRequestQueue starts the queue's worker threads at once, so each helper brings
        // its own thread pool.
        requestQueue = Volley.newRequestQueue(context);
    }
}
