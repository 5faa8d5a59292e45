/*
 * Builds a personal-center screen that shows either a visitor or a logged-in header, a
 * message-push switch, and a title chosen from a stored step level. onViewCreated binds the views,
 * sets the title and loads the push flag. onResume and setUserVisibleHint re-read the session so
 * the header follows logins or sign-outs made on other screens. Every tap goes through one
 * onClick, which opens pages via ARouter, toggles and saves the push flag, or signs out. The
 * stepLevel field is filled only when the fragment becomes visible after its view exists. The
 * title, the medal check dialog and the one-time congratulation dialog all read it.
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
import com.renrilin.stepward.module.mine.dialog.PocketStepMedalCheckDialog;
import com.renrilin.stepward.module.mine.dialog.PocketStepMedalCongratulationDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.book.step.StringDecryptor;
import com.xm.ark.adcore.core.AccountEntrance;
import com.xm.ark.support.functions.FunctionEntrance;

import org.greenrobot.eventbus.EventBus;

import unnamed.PageConfig;
import unnamed.RouteConstants;
import unnamed.UserSession;

public class PocketStepMineFragment extends BaseSimpleFragment implements View.OnClickListener {
    private TextView nicknameText;
    private ImageView avatarView;
    private TextView logoutView;
    private TextView loginButton;
    private TextView titleView;
    private TextView signOutView;
    private View aboutUsDivider;
    private View signOutDivider;
    private TextView messagePushView;
    /**
     * In-memory copy of the push preference. It is loaded from SpUtils on view creation and
     * written back after each toggle, so the icon and the stored value stay matched.
     */
    private boolean messagePushOn;

    /**
     * 此Fragment是否初始化View
     */
    boolean isViewCreated = false;
    /**
     * Starts at 0 and is assigned only in setUserVisibleHint, so before the first visible pass the
     * title and the check dialog both see level 0.
     */
    private int stepLevel = 0;
    /**
     * Lets the congratulation dialog appear at most once per fragment instance. Nothing resets it.
     */
    private boolean congratulationShown = false;

    /**
     * Reads the stored flag, which defaults to off when absent, and then redraws the switch. It
     * must run after bindViews, because updateSwitchIcon uses messagePushView.
     */
    private void loadMessagePushSetting() {
        messagePushOn = SpUtils.getBoolean(StringDecryptor.decrypt(""), false);
        updateSwitchIcon();
    }

    /**
     * Picks the layout from isLoggedIn. The visitor branch hides the sign-out row and both
     * dividers, and the logged-in branch shows all three, so the dividers always follow the
     * sign-out row. The views must already be bound.
     */
    private void refreshLoginState() {
        if (!isLoggedIn()) {
            // visitor
            nicknameText.setText(StringDecryptor.decrypt(""));
            nicknameText.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            avatarView.setImageResource(R.drawable.icon_fake_mine_avatar);
            signOutView.setVisibility(View.GONE);
            aboutUsDivider.setVisibility(View.GONE);
            signOutDivider.setVisibility(View.GONE);
        } else {
            // logged in
            nicknameText.setText(UserSession.getNickname());
            nicknameText.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            // Replaces the local placeholder from the visitor branch with the avatar at the
            // session URL.
            AvatarLoader.load(getContext(), avatarView, UserSession.getAvatarUrl());
            signOutView.setVisibility(View.VISIBLE);
            aboutUsDivider.setVisibility(View.VISIBLE);
            signOutDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Login is judged only by the session token. TextUtils.isEmpty treats both null and
     * zero-length as logged out.
     */
    private boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserSession.getToken());
    }

    private void bindViews(View view) {
        nicknameText = view.findViewById(R.id.tv_nickname);
        avatarView = view.findViewById(R.id.iv_avatar);
        logoutView = view.findViewById(R.id.tv_logout);
        loginButton = view.findViewById(R.id.tv_login_btn);
        titleView = view.findViewById(R.id.tv_title);
        signOutView = view.findViewById(R.id.tv_sign_out);
        aboutUsDivider = view.findViewById(R.id.view_about_us_divide_line);
        signOutDivider = view.findViewById(R.id.view_sign_out_divide_line);
        messagePushView = view.findViewById(R.id.tv_message_push);

        // These listeners use the inherited findViewById rather than the passed view. All nine
        // clickable rows share this fragment's onClick.
        findViewById(R.id.tv_user_protocol).setOnClickListener(this);
        findViewById(R.id.tv_policy_privacy).setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        findViewById(R.id.tv_about_us).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        findViewById(R.id.tv_message_push).setOnClickListener(this);
        findViewById(R.id.tv_login_btn).setOnClickListener(this);
        findViewById(R.id.tv_sign_out).setOnClickListener(this);
        findViewById(R.id.tv_check_title).setOnClickListener(this);
    }

    /**
     * Places the on or off switch image in the end-side compound drawable slot. Passing 0 clears
     * the other three slots.
     */
    private void updateSwitchIcon() {
        int resId = messagePushOn ? R.mipmap.icon_switch_btn_on : R.mipmap.icon_switch_btn_off;
        messagePushView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0);
    }

    /**
     * Chooses the title by level band: below 21 keeps the first text, 21 to 89 takes the second,
     * and 90 or more the third. For example, level 50 gives the middle text and level 90 the last.
     * The null check lets this run safely before the views are bound.
     */
    public void updateTitle(){
        String title = StringDecryptor.decrypt("");
        if (stepLevel >= 21 && stepLevel < 90) {
            title = StringDecryptor.decrypt("");
        } else if (stepLevel >= 90) {
            title = StringDecryptor.decrypt("");
        }

        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pocket_step_mine;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_feedback) {
            openFeedback();
        } else if (id == R.id.tv_user_protocol) {
            // The protocol and privacy branches build the same route with a title formatted around
            // the app name. They differ only in the document constant passed.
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
            // When already logged in, this tap only re-syncs the header, which hides this button,
            // and shows a short toast.
            if (!isLoggedIn()) {
                ARouter.getInstance()
                        .build(StringDecryptor.decrypt(""))
                        .navigation();
            } else {
                refreshLoginState();
                ToastUtils.showShort(StringDecryptor.decrypt(""));
            }
        } else if (id == R.id.tv_sign_out) {
            // The session is cleared first so that refreshLoginState finds no token and switches
            // to the visitor layout.
            UserSession.logout();
            refreshLoginState();
            ToastUtils.showShort(StringDecryptor.decrypt(""));
        } else if (id == R.id.tv_logout) {
            // Kept separate from tv_sign_out: this launches AccountEntrance's logout flow with the
            // host activity and does not touch UserSession here.
            AccountEntrance.launchLogout(getActivity());
        } else if (id == R.id.tv_message_push) {
            // Flip the flag, redraw, then persist, so the stored value matches what the switch now
            // shows.
            messagePushOn = !messagePushOn;
            updateSwitchIcon();
            SpUtils.putBoolean(StringDecryptor.decrypt(""), messagePushOn);
        } else if (id == R.id.tv_check_title) {
            // Passes the current stepLevel, which stays 0 until the fragment has been shown once
            // after its view was created.
            PocketStepMedalCheckDialog.show(getContext(), stepLevel);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the flag stops a later setUserVisibleHint from touching views of a destroyed
        // instance.
        isViewCreated = false;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the login page shows the new session.
        refreshLoginState();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Marks the views as ready so later visibility changes refresh the UI. The title set here
        // uses whatever stepLevel already holds.
        isViewCreated = true;
        bindViews(view);
        updateTitle();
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

        // Opens the settings screen after the base handling. requireContext throws if the fragment
        // is detached.
        FunctionEntrance.launchSettingActivity(requireContext(), null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Skipped until the view exists, because refreshLoginState touches bound views. stepLevel
        // is read first so the title and the dialog use the fresh value.
        if (isVisibleToUser && isViewCreated) {
            stepLevel = SpUtils.getInt(StringDecryptor.decrypt(""), 0);
            refreshLoginState();
            updateTitle();
            showCongratulationIfNeeded();
        }
    }

    /**
     * Shows the congratulation dialog for the current level on the first qualifying visibility,
     * whatever that level is. Every later call returns at once.
     */
    public void showCongratulationIfNeeded(){
        if (congratulationShown) {
            return;
        }

        PocketStepMedalCongratulationDialog.show(getContext(), stepLevel);
        congratulationShown = true;
    }
}
