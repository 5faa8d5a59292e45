/*
 * SuccessListener reads T from the implementing class's declaration to choose the type Gson parses
 * into.
 */
package com.android.volley.network.response;

/**
 * The result of a request made through the app's Volley client: the reply's data as T, or the
 * failure's code and message.
 */
public interface IResponse<T> {
    void onSuccess(T result);

    void onFailure(String code, String msg);
}
