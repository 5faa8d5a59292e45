/*
 * Holds the consent dialog's host activity together with the texts and highlight colour that
 * AnimatedDialog reads; the listeners and link spans reach the activity through it.
 */
package app.dialog.protocol;

import android.app.Activity;

/**
 * The consent dialog that MainActivity shows until the user agrees. AnimatedDialog fills the texts
 * and wires the links and buttons.
 */
public class ProtocolDialog extends AnimatedDialog {
    /** Set once the user agrees, so the dialog is not shown again. */
    public static final String KEY_AGREED = "protocol_agreed";

    /**
     * Kept so links can start the browser and disagree can finish the screen.
     */
    public final Activity activity;
    public String highlightColor;
    public String title;
    public String intro;
    public String suffix;

    public ProtocolDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }
}
