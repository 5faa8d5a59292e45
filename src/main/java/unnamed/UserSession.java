/*
 * Keeps the session as three string keys in utilcode's default SharedPreferences. saveUserInfo
 * writes them, logout removes them, and the getters read them fresh on every call. The token alone
 * decides whether the user counts as signed in.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.renrilin.stepward.business.net.bean.account.UserInfo;

/**
 * The signed-in user kept on the device: sign-in token, nickname and avatar.
 */
public final class UserSession {
    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_NICKNAME = "user_nickname";
    private static final String KEY_AVATAR = "user_avatar";

    public static String getToken() {
        return SPUtils.getInstance().getString(KEY_TOKEN);
    }

    public static String getNickname() {
        return SPUtils.getInstance().getString(KEY_NICKNAME);
    }

    public static String getAvatarUrl() {
        return SPUtils.getInstance().getString(KEY_AVATAR);
    }

    public static boolean isLoggedIn() {
        // A missing token, whether it reads as null or empty, counts as signed out.
        return !TextUtils.isEmpty(getToken());
    }

    /** Keeps the user the account service answered; null keeps the session as it is. */
    public static void saveUserInfo(UserInfo info) {
        if (info == null) return;
        // The coin count of UserInfo is not kept; only these three fields are.
        SPUtils.getInstance().put(KEY_TOKEN, info.getToken());
        SPUtils.getInstance().put(KEY_NICKNAME, info.getNickname());
        SPUtils.getInstance().put(KEY_AVATAR, info.getAvatarUrl());
    }

    public static void logout() {
        SPUtils.getInstance().remove(KEY_TOKEN);
        SPUtils.getInstance().remove(KEY_NICKNAME);
        SPUtils.getInstance().remove(KEY_AVATAR);
    }
}
