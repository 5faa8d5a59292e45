/*
 * Builds a personal-center screen that switches between visitor and logged-in headers, keeps a
 * saved message-push switch, and routes menu taps to pages through ARouter. onViewCreated binds
 * the views and loads the push flag. Both onResume and a visible setUserVisibleHint call
 * refreshUserInfo, so the header reflects session changes made on other screens. The header
 * decides login from the nickname and avatar, while the login button checks the session token
 * instead.
 */
package com.renrilin.stepward.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrilin.stepward.R;
import com.renrilin.stepward.business.drawable.AvatarLoader;
import com.renrilin.stepward.business.fragment.BaseSimpleFragment;
import com.renrilin.stepward.business.utils.SpUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.book.step.StringDecryptor;
import com.xm.ark.adcore.core.AccountEntrance;
import com.xm.ark.support.functions.FunctionEntrance;

import unnamed.PageConfig;
import unnamed.RouteConstants;
import unnamed.UserSession;

/**
 * 个人中心fragment
 */
public class RainbowMineFragment extends BaseSimpleFragment implements View.OnClickListener {
    private TextView nicknameView;
    private ImageView avatarView;
    private TextView logoutView;
    private TextView loginButton;
    private TextView signOutView;
    private TextView messagePushView;
    /**
     * Mirrors the saved push preference. It is loaded after binding and written back on each
     * toggle.
     */
    private boolean messagePushOn;

    /**
     * 此Fragment是否初始化View
     */
    boolean isViewCreated = false;

    /**
     * Caches the header views for refreshUserInfo and the switch. It then routes all eight
     * clickable rows, found through the inherited findViewById, to this fragment's onClick.
     */
    private void bindViews(View view) {
        nicknameView = view.findViewById(R.id.tv_nickname);
        avatarView = view.findViewById(R.id.iv_avatar);
        logoutView = view.findViewById(R.id.tv_logout);
        loginButton = view.findViewById(R.id.tv_login_btn);
        signOutView = view.findViewById(R.id.tv_sign_out);
        messagePushView = view.findViewById(R.id.tv_message_push);

        findViewById(R.id.tv_user_protocol).setOnClickListener(this);
        findViewById(R.id.tv_policy_privacy).setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        findViewById(R.id.tv_about_us).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        findViewById(R.id.tv_login_btn).setOnClickListener(this);
        findViewById(R.id.tv_sign_out).setOnClickListener(this);
        findViewById(R.id.tv_message_push).setOnClickListener(this);
    }

    /**
     * Loads the saved flag, defaulting to off, and then draws it. messagePushView must already be
     * bound.
     */
    private void loadMessagePushSetting() {
        messagePushOn = SpUtils.getBoolean(StringDecryptor.decrypt(""), false);
        updateSwitchIcon();
    }
    /**
     * Shows the on or off image in the end-side compound drawable slot and clears the other three
     * slots with 0.
     */
    private void updateSwitchIcon() {
        int resId = messagePushOn ? R.mipmap.icon_switch_btn_on : R.mipmap.icon_switch_btn_off;
        messagePushView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0);
    }

    private void refreshUserInfo() {
        // Logged in means the nickname or the avatar URL is non-empty; only both empty gives the
        // visitor header. For example, a blank nickname with an avatar URL still shows the
        // logged-in header, with an empty name.
        boolean isLogin = !(TextUtils.isEmpty(UserSession.getNickname()) && TextUtils.isEmpty(UserSession.getAvatarUrl()));
        if (isLogin) {
            nicknameView.setText(UserSession.getNickname());
            nicknameView.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            AvatarLoader.load(getContext(), avatarView, UserSession.getAvatarUrl());
            signOutView.setVisibility(View.VISIBLE);
        } else {
            nicknameView.setText(StringDecryptor.decrypt(""));
            nicknameView.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            // The visitor branch resets the avatar to a local drawable and hides sign-out.
            avatarView.setImageResource(R.drawable.panda_avatar);
            signOutView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_rainbow_mine;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_feedback) {
            openFeedback();
        } else if (id == R.id.tv_user_protocol) {
            // The protocol and privacy entries share one route and a title built around the app
            // name. They differ only in the document constant.
            ARouter.getInstance()
                    .build(StringDecryptor.decrypt(""))
                    .withString(StringDecryptor.decrypt(""), String.format(StringDecryptor.decrypt(""), getString(R.string.app_name)))
                    .withString(StringDecryptor.decrypt(""), RouteConstants.USER_PROTOCOL)
                    .navigation();
        } else if (id == R.id.tv_policy_privacy) {
            ARouter.getInstance()
                    .build(StringDecryptor.decrypt(""))
                    .withString(StringDecryptor.decrypt(""), String.format(StringDecryptor.decrypt(""), getString(R.string.app_name)))
                    .withString(StringDecryptor.decrypt(""), RouteConstants.PRIVACY_POLICY)
                    .navigation();
        } else if (id == R.id.tv_about_us) {
            ARouter.getInstance()
                    .build(StringDecryptor.decrypt(""))
                    .navigation();
        } else if (id == R.id.tv_login_btn) {
            // Opens login only when the token is empty. When a token exists the tap does nothing,
            // whatever the header currently shows.
            if (TextUtils.isEmpty(UserSession.getToken())) {
                ARouter.getInstance()
                        .build(StringDecryptor.decrypt(""))
                        .navigation();
            }
        } else if (id == R.id.tv_sign_out) {
            // Clears the session first, so the refresh re-reads the nickname and avatar after
            // logout.
            UserSession.logout();
            refreshUserInfo();
        } else if (id == R.id.tv_logout) {
            // Separate from sign-out: this launches AccountEntrance's logout flow with the host
            // activity and does not touch UserSession here.
            AccountEntrance.launchLogout(getActivity());
        } else if (id == R.id.tv_message_push) {
            // Flip the flag, redraw, then save, so the icon and the stored value agree.
            messagePushOn = !messagePushOn;
            updateSwitchIcon();
            SpUtils.putBoolean(StringDecryptor.decrypt(""), messagePushOn);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the flag makes a later visibility callback skip view updates on a destroyed
        // instance.
        isViewCreated = false;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so a login finished on another page shows up immediately.
        refreshUserInfo();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Visibility callbacks only refresh once this flag is set, because refreshUserInfo needs
        // the bound views.
        isViewCreated = true;
        bindViews(view);
        loadMessagePushSetting();
    }

    @Override
    public void onRefreshData() {
    }

    @Override
    protected PageConfig createPageConfig() {
        return null;
    }

    @Override
    public void openSettings() {
        super.openSettings();

        // Runs after the base handling. requireContext throws if the fragment is no longer
        // attached.
        FunctionEntrance.launchSettingActivity(requireContext(), null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Tab switches that happen before view creation are ignored here; onResume still performs
        // the first refresh.
        if (isVisibleToUser && isViewCreated) {

            refreshUserInfo();
        }
    }


}
