/*
 * Works like the level check dialog but with congratulation text. show() is the only way to build
 * one; it shows the dialog at once and returns it, so the caller can dismiss it later.
 */
package com.renrilin.stepward.module.mine.dialog;

import android.content.Context;

/**
 * Congratulates the user on the step level reached, with its medal.
 */
public class PocketStepMedalCongratulationDialog extends MedalDialog {

    private PocketStepMedalCongratulationDialog(Context context, int stepLevel) {
        super(context, "恭喜达到 Lv." + stepLevel, stepLevel);
    }

    public static PocketStepMedalCongratulationDialog show(Context context, int stepLevel) {
        PocketStepMedalCongratulationDialog dialog = new PocketStepMedalCongratulationDialog(context, stepLevel);
        dialog.show();
        return dialog;
    }
}
