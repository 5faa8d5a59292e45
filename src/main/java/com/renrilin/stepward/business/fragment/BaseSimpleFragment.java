/*
 * Builds on BaseFragment's resume handling. On the first resume a page gets onFirstLoad() and then
 * onRefreshData(); on every later resume it gets only onRefreshData(). Work that must repeat on
 * each visit therefore belongs in onRefreshData().
 */
package com.renrilin.stepward.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.stepward.base.fragment.BaseFragment;

import unnamed.HeaderView;
import unnamed.PageConfig;

/**
 * A "mine" page made from one layout: getLayoutResId(), by default getLayoutId(). The page
 * config and header hooks answer none; onRefreshData() runs on each resume.
 */
public abstract class BaseSimpleFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself. A
        // subclass must override getLayoutResId() or getLayoutId(), since the default 0 names no
        // layout.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefreshData();
    }

    protected int getLayoutResId() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected PageConfig getPageConfig() {
        return createPageConfig();
    }

    protected PageConfig createPageConfig() {
        return null;
    }

    protected HeaderView createHeaderView() {
        return null;
    }

    public void onRefreshData() {
    }
}
