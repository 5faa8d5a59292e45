/*
 * Sends the stored token as the only parameter of the userInfo call and passes the caller's
 * callback straight to the account service, so the caller sees success and failure directly.
 */
package unnamed;

import com.android.volley.network.response.IResponse;
import com.renrilin.stepward.business.net.bean.account.UserInfo;

import java.util.HashMap;
import java.util.Map;

import signin.AccountService;

/**
 * Asks the account service for the signed-in user.
 */
public class MinePresenter {

    public static void fetchUserInfo(IResponse<UserInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getToken());
        AccountService.call("userInfo", params, callback);
    }
}
