/*
 * Lets a page put off loading its data until its first onResume, and gives it empty hooks for the
 * settings button and the back key. openFeedback needs the fragment to be attached, because
 * requireContext() throws otherwise.
 */
package com.renrilin.stepward.base.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.Browser;
import app.ui.Constants;

/**
 * Base of the "mine" pages: onFirstLoad() (by default initData()) on the first resume, the
 * feedback page, and the hooks for the settings button and the back key.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * This flag is set once and never cleared, so a page that is resumed again does not reload. A
     * new fragment instance starts with it false.
     */
    private boolean loaded;

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            onFirstLoad();
        }
    }

    public void onFirstLoad() {
        initData();
    }

    public void initData() {
    }

    public View findViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    public void openFeedback() {
        Browser.openInBrowser(requireContext(), Constants.INSTANCE.getFeedbackUrl());
    }

    public void onSettingClick() {
        openSettings();
    }

    public void openSettings() {
    }

    /** True when the page handled the back key itself. */
    public boolean onBackPressed() {
        return false;
    }
}
