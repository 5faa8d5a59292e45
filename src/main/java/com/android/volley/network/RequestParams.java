/*
 * A plain mutable holder filled in by the caller; nothing here checks the method code or the
 * address.
 */
package com.android.volley.network;

import java.util.HashMap;

/**
 * A request of the app's Volley client: its method code (1 GET, 2 POST, 3 PUT, 4 DELETE), address
 * and body parameters.
 */
public class RequestParams {
    public int method;
    public String url;
    public HashMap<String, Object> params;
}
