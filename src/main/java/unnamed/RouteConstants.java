/*
 * Both addresses are read once from Constants when this class is first used. Every alias holds the
 * same string, so all names stay equal.
 */
package unnamed;

import app.ui.Constants;

/**
 * The addresses of the user agreement and the privacy policy that the "mine" pages open, under
 * the names each version gives them.
 */
public final class RouteConstants {
    public static final String userProtocolUrl = Constants.INSTANCE.getServiceUrl();
    public static final String USER_PROTOCOL = userProtocolUrl;
    public static final String USER_AGREEMENT_PATH = userProtocolUrl;
    public static final String privacyPolicyUrl = Constants.INSTANCE.getDocUrl();
    public static final String PRIVACY_POLICY = privacyPolicyUrl;
    public static final String PRIVACY_POLICY_PATH = privacyPolicyUrl;
}
