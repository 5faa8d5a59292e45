/*
 * Consent-text link to Constants' document address, the same address the settings privacy row
 * opens.
 */
package app.dialog.protocol;

import app.ui.Constants;

/**
 * The 《隐私政策》 link: the privacy policy.
 */
public final class PrivacyPolicySpan extends LinkSpan {
    public PrivacyPolicySpan(ProtocolDialog dialog, String color) {
        super(dialog, color, Constants.INSTANCE.getDocUrl());
    }
}
