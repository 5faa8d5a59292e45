/*
 * Holds one user's fields, fixed when the object is built. UserSession.saveUserInfo copies the
 * token, nickname and avatar to storage but not coin, and MinePresenter's callback receives this
 * type.
 */
package com.renrilin.stepward.business.net.bean.account;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A signed-in user, as the account service answers it.
 */
public class UserInfo implements Serializable {
    private String token;
    private String nickname;
    private String avatarUrl;
    private long coin;

    public UserInfo(String token, String nickname, String avatarUrl, long coin) {
        this.token = token;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.coin = coin;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getCoin() {
        return coin;
    }

    /**
     * Null and the empty string both count as signed out, because TextUtils.isEmpty is true for
     * either.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(token);
    }
}
