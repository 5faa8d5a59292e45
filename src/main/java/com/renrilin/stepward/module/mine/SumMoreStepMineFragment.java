/*
 * Shows the user's profile header and a menu of links on a personal page. The header switches
 * between a signed-in view (nickname, avatar, sign-out link) and a signed-out view (login button,
 * default avatar), based on what UserSession holds. onViewCreated binds the views and click
 * handlers, and onResume then redraws the header through updateUserView, so the header is
 * refreshed each time the page resumes. Each click handler performs its navigation or action first
 * and then reports the click through SensorsDataAutoTrackHelper.
 */
package com.renrilin.stepward.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrilin.stepward.R;
import com.renrilin.stepward.base.fragment.BaseFragment;
import com.renrilin.stepward.business.drawable.AvatarLoader;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.book.step.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.core.o0;
import com.xm.ark.support.functions.FunctionEntrance;

import unnamed.LoginState;
import unnamed.RouteConstants;
import unnamed.UserSession;

public class SumMoreStepMineFragment extends BaseFragment {

    /**
     * These views are looked up in onViewCreated. updateUserView dereferences them, which works
     * because its caller, onResume, runs after the view is created.
     */
    TextView nicknameView;
    TextView signOutButton;
    TextView logoutView;
    TextView loginButton;
    ImageView avatarView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_summore_mine, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        updateUserView();

    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nicknameView = view.findViewById(R.id.tv_nickname);
        signOutButton = view.findViewById(R.id.tv_sign_out_btn);
        logoutView = view.findViewById(R.id.tv_logout);
        loginButton = view.findViewById(R.id.tv_login_btn);
        avatarView = view.findViewById(R.id.iv_avatar);
        bindClickListeners(view);

        // The logout entry is shown only when LoginState reports a login at view creation. Nothing
        // else in this class changes its visibility, and the header state comes from UserSession
        // instead.
        if (LoginState.isLogin()){
            logoutView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFirstLoad() {

    }

    private void updateUserView() {
        // Either a non-empty nickname or a non-empty avatar URL counts as signed in. With an empty
        // nickname and a set avatar URL, the header still takes the signed-in branch and shows an
        // empty nickname.
        boolean hasUserInfo = !TextUtils.isEmpty(UserSession.getNickname()) || !TextUtils.isEmpty(UserSession.getAvatarUrl());
        if (hasUserInfo) {

            loginButton.setVisibility(View.GONE);

            nicknameView.setText(UserSession.getNickname());
            nicknameView.setVisibility(View.VISIBLE);
            signOutButton.setVisibility(View.VISIBLE);

            AvatarLoader.load(getContext(), avatarView, UserSession.getAvatarUrl());
        } else{
            nicknameView.setVisibility(View.GONE);
            signOutButton.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            // Resetting to the bundled default avatar replaces any image that an earlier signed-in
            // pass loaded into the same view.
            avatarView.setImageResource(R.mipmap.icon_summore_avator);
        }
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void bindClickListeners(View view) {

        // Each row forwards to its own handler. The sign-out and login IDs are the same views
        // stored in signOutButton and loginButton.
        view.findViewById(R.id.tv_feedback).setOnClickListener(v -> {
            onFeedbackClick(v);
        });

        view.findViewById(R.id.tv_user_protocol).setOnClickListener(v -> {
            onUserProtocolClick(v);
        });

        view.findViewById(R.id.tv_policy_privacy).setOnClickListener(v -> {
            onPrivacyPolicyClick(v);
        });

        view.findViewById(R.id.tv_about_us).setOnClickListener(v -> {
            onAboutUsClick(v);
        });

        view.findViewById(R.id.tv_sign_out_btn).setOnClickListener(v -> {
            onSignOutClick(v);
        });

        view.findViewById(R.id.tv_login_btn).setOnClickListener(v -> {
            onLoginButtonClicked(v);
        });

        view.findViewById(R.id.tv_logout).setOnClickListener(v -> {
            onLogoutClick(v);
        });
    }


    @SensorsDataInstrumented
    private void onLogoutClick(View view) {
        o0.o0o0Oo00(getActivity());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Opens a routed page with two string extras: a format string filled with the app name from
     * resources, and the privacy policy path from RouteConstants. onUserProtocolClick builds the
     * same request with the user agreement path instead.
     */
    @SensorsDataInstrumented
    private void onPrivacyPolicyClick(View view) {
        // 路由到隐私政策页面
        ARouter.getInstance()
                .build(StringDecryptor.decrypt(""))
                .withString(StringDecryptor.decrypt(""), String.format(StringDecryptor.decrypt(""), getString(R.string.app_name)))
                .withString(StringDecryptor.decrypt(""), RouteConstants.PRIVACY_POLICY_PATH)
                .navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSignOutClick(View view) {
        // 退出登录逻辑
        UserSession.logout();
        // Redrawing right after logout makes the header reflect whatever session state logout
        // leaves, without waiting for the next onResume.
        updateUserView();
        ToastUtils.showShort(StringDecryptor.decrypt(""));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onFeedbackClick(View view) {
        // 跳转反馈页面
        openFeedback();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAboutUsClick(View view) {
        // 跳转关于我们页面
        ARouter.getInstance().build(StringDecryptor.decrypt("")).navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onLoginButtonClicked(View view) {
        // 跳转到登录页面
        ARouter.getInstance()
                .build(StringDecryptor.decrypt(""))
                .navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onUserProtocolClick(View view) {
        // 路由到用户协议页面
        ARouter.getInstance()
                .build(StringDecryptor.decrypt(""))
                .withString(StringDecryptor.decrypt(""), String.format(StringDecryptor.decrypt(""), getString(R.string.app_name)))
                .withString(StringDecryptor.decrypt(""), RouteConstants.USER_AGREEMENT_PATH)
                .navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void openSettings() {
        super.openSettings();
        // After the base implementation runs, the settings screen is started from the fragment's
        // context; requireContext throws if the fragment is not attached.
        FunctionEntrance.launchSettingActivity(requireContext(),null);
    }
}
