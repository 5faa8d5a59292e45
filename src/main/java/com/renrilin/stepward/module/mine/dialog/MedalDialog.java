/*
 * Subclasses choose only the text. This dialog picks the medal picture from the level, fills one
 * shared layout, and gives it an OK button that dismisses it.
 */
package com.renrilin.stepward.module.mine.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.renrilin.stepward.R;

/**
 * A step level's medal (tiers from level 21 and 90) with a line of text.
 */
abstract class MedalDialog extends AppCompatDialog {
    private final String text;
    private final int stepLevel;

    MedalDialog(Context context, String text, int stepLevel) {
        super(context);
        this.text = text;
        this.stepLevel = stepLevel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pocket_medal);
        // There are three tiers: 90 and above, 21 to 89, and everything below 21, including zero
        // or negative levels. For example, levels 21 and 89 both give icon_medal_2.
        int medal = stepLevel >= 90 ? R.mipmap.icon_medal_3 : stepLevel >= 21 ? R.mipmap.icon_medal_2 : R.mipmap.icon_medal_1;
        ((ImageView) findViewById(R.id.iv_medal)).setImageResource(medal);
        ((TextView) findViewById(R.id.tv_medal_name)).setText(text);
        findViewById(R.id.tv_medal_ok).setOnClickListener(v -> dismiss());
    }
}
