/*
 * Stand-in for the account (sign-in) service behind MinePresenter and SelectDevicePresenter: no
 * sign-in service runs here, so every call is answered as failed.
 */
package signin;

import com.android.volley.network.response.IResponse;

import java.util.Map;

public final class AccountService {
    public static final String UNAVAILABLE = "账号服务不可用";

    public static void call(String action, Map<String, String> params, IResponse<?> callback) {
        callback.onFailure("-1", UNAVAILABLE);
    }
}
