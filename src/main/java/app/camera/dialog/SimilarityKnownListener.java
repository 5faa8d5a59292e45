/*
 * Handles the 我知道了 button of the similarity tips dialog by dismissing the dialog and logging the
 * click as a popup analytics event.
 */
package app.camera.dialog;

import android.view.View;

import app.analytics.Analytics;

/**
 * 说明: 相似度
 */
public final class SimilarityKnownListener implements View.OnClickListener {

    public final SimilarityTipsDialog dialog;

    public SimilarityKnownListener(SimilarityTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        Analytics.logEvent("pop_click", "pop_title", "相似度", "ck_module", "我知道了");
    }
}
