/*
 * The private constructor leaves show() as the only way in. show() builds the dialog with the
 * current-level text, shows it at once, and returns it already visible.
 */
package com.renrilin.stepward.module.mine.dialog;

import android.content.Context;

/**
 * The medal of the user's current step level.
 */
public class PocketStepMedalCheckDialog extends MedalDialog {

    private PocketStepMedalCheckDialog(Context context, int stepLevel) {
        super(context, "当前等级 Lv." + stepLevel, stepLevel);
    }

    public static PocketStepMedalCheckDialog show(Context context, int stepLevel) {
        PocketStepMedalCheckDialog dialog = new PocketStepMedalCheckDialog(context, stepLevel);
        dialog.show();
        return dialog;
    }
}
