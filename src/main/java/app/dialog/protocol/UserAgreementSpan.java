/*
 * Consent-text link to Constants' service address; the tap and colouring come from LinkSpan.
 */
package app.dialog.protocol;

import app.ui.Constants;

/**
 * The 《用户协议》 link: the service agreement.
 */
public final class UserAgreementSpan extends LinkSpan {
    public UserAgreementSpan(ProtocolDialog dialog, String color) {
        super(dialog, color, Constants.INSTANCE.getServiceUrl());
    }
}
