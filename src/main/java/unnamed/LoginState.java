/*
 * Reads the stored token on every call, so the answer follows sign-in and logout immediately.
 */
package unnamed;

/**
 * Whether a user is signed in: UserSession.isLoggedIn() under another name.
 */
public final class LoginState {
    public static boolean isLogin() {
        return UserSession.isLoggedIn();
    }
}
