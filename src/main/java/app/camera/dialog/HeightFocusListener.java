/*
 * One shared, stateless focus listener that logs an edit event for the height input when it gains
 * focus; losing focus logs nothing.
 */
package app.camera.dialog;

import android.view.View;

import app.analytics.Analytics;

/**
 * 说明: 输入焦点
 */
public final class HeightFocusListener implements View.OnFocusChangeListener {

    public static final HeightFocusListener INSTANCE = new HeightFocusListener();

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) Analytics.logEvent("pop_click", "pop_title", "输入身高", "ck_module", "编辑");
    }
}
