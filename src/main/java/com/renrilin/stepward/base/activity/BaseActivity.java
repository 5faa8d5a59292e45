/*
 * Fixes the start-up order for every subclass screen. A subclass supplies the layout id and the
 * view setup, and may override isTitleBarEnabled() to drop the action bar.
 */
package com.renrilin.stepward.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Base of the other versions' screens: fields marked @Autowired are injected, then the layout is
 * set and initView() fills it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // A theme without an action bar gives null here, so the opt-out then has nothing to hide.
        if (getSupportActionBar() != null && !isTitleBarEnabled()) {
            getSupportActionBar().hide();
        }
        setContentView(getLayoutId());
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected boolean isTitleBarEnabled() {
        return true;
    }
}
