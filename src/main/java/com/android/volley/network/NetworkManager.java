/*
 * A single shared holder for the Volley helper, with the application context taken from Utils,
 * which App initialises at start.
 */
package com.android.volley.network;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The app's Volley client: one helper, made on first use.
 */
public final class NetworkManager {
    public static final NetworkManager instance = new NetworkManager();

    /**
     * Null until assigned; nothing in this class creates it.
     */
    public VolleyHelper helper;

    public Context getContext() {
        return Utils.getApp();
    }
}
