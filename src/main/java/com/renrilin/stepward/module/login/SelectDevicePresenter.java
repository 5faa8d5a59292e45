/*
 * Sends a device's token and the WeChat openid to the account service's bindDevice call and
 * reports the answer back to the view. Success calls onSuccess, and failure shows a toast with the
 * service's message.
 */
package com.renrilin.stepward.module.login;

import android.content.Context;

import com.android.volley.network.response.IResponse;

import java.util.HashMap;
import java.util.Map;

import signin.AccountService;
import unnamed.SelectDeviceView;

/**
 * Binds the chosen device's account to the WeChat user through the account service.
 */
public class SelectDevicePresenter {
    private final SelectDeviceView view;

    public SelectDevicePresenter(Context context, SelectDeviceView view) {
        this.view = view;
    }

    public void bindDevice(String token, String wxOpenid) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("wxOpenid", wxOpenid);
        // The content of the result is ignored; only the fact of success reaches the view.
        AccountService.call("bindDevice", params, new IResponse<Object>() {
            @Override
            public void onSuccess(Object result) {
                view.onSuccess();
            }

            @Override
            public void onFailure(String code, String msg) {
                view.showToast(msg);
            }
        });
    }
}
