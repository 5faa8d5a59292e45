/*
 * Volley's success callback for JSON replies: it checks the envelope's code, then reads the
 * callback class's declared type argument by reflection and lets Gson turn the data into that
 * type.
 */
package com.android.volley.network;

import com.android.volley.Response;
import com.android.volley.network.response.IResponse;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads a reply of the shape {"code": 200, "msg": ..., "data": {...}}: code 200 hands the data, as
 * the callback's type argument, to onSuccess; any other code goes to onFailure.
 */
public final class SuccessListener implements Response.Listener<JSONObject> {
    public final VolleyHelper helper;
    public final IResponse callback;

    public SuccessListener(VolleyHelper helper, IResponse callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(JSONObject reply) {
        // A missing or unreadable code counts as -1 and so fails; the string "200" is read as 200
        // and succeeds.
        int code = reply.optInt("code", -1);
        if (code != 200) {
            callback.onFailure(String.valueOf(code), reply.optString("msg"));
            return;
        }
        Object data = reply.opt("data");
        // A missing key and a JSON null both give a null result; any other data is written back to
        // text and parsed by Gson.
        callback.onSuccess(data == null || data == JSONObject.NULL ? null
                : helper.gson.fromJson(data.toString(), resultType()));
    }

    /** The T of the callback's IResponse<T>; Object when it names none. */
    private Type resultType() {
        // Walks up the superclasses because IResponse may be declared on a parent, for example an
        // anonymous IResponse<User> gives User.
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == IResponse.class) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        // With Object, Gson produces maps, lists and numbers instead of the caller's bean.
        return Object.class;
    }
}
