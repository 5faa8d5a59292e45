/*
 * Renders a personal center page whose header switches between a signed-in view (nickname, avatar,
 * sign-out text) and a signed-out view (login button, default avatar) based on UserSession. The
 * page also has rows that open feedback, a web page, the privacy policy, the user agreement and
 * other routed pages. onViewCreated binds every view and click handler. The header is then redrawn
 * by updateUserView from onResume, from setUserVisibleHint when the page becomes visible, and
 * after sign-out. The layoutInflated flag gates the visibility callback so it redraws only after
 * the layout has been requested.
 */
package com.renrilin.stepward.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrilin.stepward.R;
import com.renrilin.stepward.base.utils.WebNavigator;
import com.renrilin.stepward.business.drawable.AvatarLoader;
import com.renrilin.stepward.business.fragment.BaseSimpleFragment;
import com.renrilin.stepward.business.net.bean.account.UserInfo;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.book.step.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.core.o0;
import com.xm.ark.support.functions.FunctionEntrance;

import org.greenrobot.eventbus.EventBus;

import unnamed.HeaderView;
import unnamed.MinePresenter;
import unnamed.RouteConstants;
import unnamed.UserSession;

/**
 * 个人中心页面
 */
public class TaurusMineFragment extends BaseSimpleFragment {

    /**
     * These view fields stay null until onViewCreated fills them, so any path that touches them
     * must run after it.
     */
    TextView coinView;
    TextView nicknameView;
    ImageView avatarView;
    TextView logoutView;
    TextView loginButton;
    LinearLayout healthAnswerLayout;
    LinearLayout logoutLayout;
    ImageView backgroundView;
    LinearLayout healthAnswerButtonLayout;
    LinearLayout userAgreementLayout;
    LinearLayout privacyPolicyLayout;
    LinearLayout followUsLayout;
    private MinePresenter presenter;
    private UserInfo userInfo;
    private boolean userVisible;
    /**
     * Becomes true as a side effect of getLayoutId and false again in onDestroy.
     * setUserVisibleHint reads it before touching any view.
     */
    boolean layoutInflated = false;
    private boolean needsUpdate = true;


    @Override
    protected int getLayoutId() {
        // Setting the flag here records that the base class has asked for the layout; this is the
        // only place it becomes true.
        layoutInflated = true;
        return R.layout.fragment_taurus_mine;
    }

    @Override
    protected HeaderView createHeaderView() {
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        layoutInflated = false;
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();

        updateUserView();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is created on every view creation, replacing any presenter from an
        // earlier view.
        presenter = new MinePresenter();
        coinView = view.findViewById(R.id.tv_coin);
        nicknameView = view.findViewById(R.id.nickNameTv);
        avatarView = view.findViewById(R.id.avatarIv);
        logoutView = view.findViewById(R.id.logoutTv);
        loginButton = view.findViewById(R.id.login_btn_tv);
        healthAnswerLayout = view.findViewById(R.id.healthAnswerLl);
        logoutLayout = view.findViewById(R.id.ll_logout);
        backgroundView = view.findViewById(R.id.bgIv);
        healthAnswerButtonLayout = view.findViewById(R.id.ll_health_answer);
        privacyPolicyLayout = view.findViewById(R.id.privacyPolicyLl);
        followUsLayout = view.findViewById(R.id.ll_follow_us);
        userAgreementLayout = view.findViewById(R.id.userAgreementLl);
        bindClickListeners();
    }

    private void bindClickListeners() {

        // This row opens the feedback page via onFeedbackClick, which also records the click.
        healthAnswerLayout.setOnClickListener((v) -> {
            onFeedbackClick(v);
        });

        // This text view acts as the sign-out control. It ends the session, redraws the header at
        // once and shows a short toast before the click is tracked.
        logoutView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                UserSession.logout();
                updateUserView();
                ToastUtils.showShort(StringDecryptor.decrypt(""));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

        });


        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                o0.o0o0Oo00(getActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        loginButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // Navigation to the login route happens only while UserSession reports no login; a
                // signed-in user's tap is still tracked but goes nowhere. The background image
                // below uses the same rule.
                if (!UserSession.isLoggedIn()) {
                    ARouter.getInstance()
                            .build(StringDecryptor.decrypt(""))
                            .navigation();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        backgroundView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                if (!UserSession.isLoggedIn()) {
                    ARouter.getInstance()
                            .build(StringDecryptor.decrypt(""))
                            .navigation();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        healthAnswerButtonLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // Opens a web page through WebNavigator with the fragment's context and the flag
                // set to true. getContext returns null if the fragment is detached when the click
                // arrives.
                WebNavigator.openWebPage(getContext(), StringDecryptor.decrypt(""), true, StringDecryptor.decrypt(""));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Builds the same routed request as the user agreement row below, differing only in the
        // RouteConstants path passed as the second extra. The first extra is a format string
        // filled with the app name.
        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // 路由到隐私政策页面
                ARouter.getInstance()
                        .build(StringDecryptor.decrypt(""))
                        .withString(StringDecryptor.decrypt(""), String.format(StringDecryptor.decrypt(""), getString(R.string.app_name)))
                        .withString(StringDecryptor.decrypt(""), RouteConstants.PRIVACY_POLICY_PATH)
                        .navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        followUsLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // 跳转到关注页面
                ARouter.getInstance()
                        .build(StringDecryptor.decrypt(""))
                        .navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        userAgreementLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // 路由到用户协议页面
                ARouter.getInstance()
                        .build(StringDecryptor.decrypt(""))
                        .withString(StringDecryptor.decrypt(""), String.format(StringDecryptor.decrypt(""), getString(R.string.app_name)))
                        .withString(StringDecryptor.decrypt(""), RouteConstants.USER_AGREEMENT_PATH)
                        .navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }


    @Override
    public void openSettings() {
        super.openSettings();
        // The base implementation runs first, then the settings activity is launched;
        // requireContext throws if the fragment is detached.
        FunctionEntrance.launchSettingActivity(requireContext(), null);
    }

    /**
     * 更新用户视图
     */
    private void updateUserView() {
        // A non-empty nickname or a non-empty avatar URL is enough for the signed-in branch. A
        // session with only an avatar URL therefore shows an empty nickname next to the loaded
        // avatar.
        boolean hasUserInfo = !TextUtils.isEmpty(UserSession.getNickname()) || !TextUtils.isEmpty(UserSession.getAvatarUrl());
        if (hasUserInfo) {
            loginButton.setVisibility(View.GONE);
            nicknameView.setText(UserSession.getNickname());
            nicknameView.setVisibility(View.VISIBLE);
            logoutView.setVisibility(View.VISIBLE);

            AvatarLoader.load(getContext(), avatarView, UserSession.getAvatarUrl());
        } else {
            nicknameView.setVisibility(View.GONE);
            logoutView.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);

            // Falling back to the bundled default image clears any avatar that a previous
            // signed-in pass loaded.
            avatarView.setImageResource(R.mipmap.icon_summore_avator);
        }
    }

    @Override
    public void onFirstLoad() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @SensorsDataInstrumented
    private void onFeedbackClick(View view) {
        // 跳转到反馈页面
        openFeedback();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The base call runs first, and userVisible then mirrors the latest hint.
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Both conditions are required. A hint that arrives while layoutInflated is false, such as
        // before the layout is requested or after onDestroy, is stored but causes no redraw; the
        // next onResume still refreshes the header.
        if (isVisibleToUser && layoutInflated) { // 页面可见且布局已加载时刷新
            updateUserView(); // 更新页面数据
        }
    }

}
