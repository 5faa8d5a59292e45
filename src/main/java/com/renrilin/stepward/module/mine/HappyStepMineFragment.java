/*
 * Shows a profile screen with a coin balance, a login header, a banner and menu rows, and fetches
 * the user record again each time the screen resumes or becomes visible. initView binds the views
 * and click listeners once the view exists. onResume and setUserVisibleHint both call
 * loadUserInfo, which issues the request, stores the result in the session and in userInfo, and
 * writes the coin text. Login state is decided by whether the session holds a non-empty token. On
 * resume, when the app channel matches either of two values, the bean section is also hidden and
 * the banner is resized.
 */
package com.renrilin.stepward.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.android.volley.network.response.IResponse;
import com.book.step.StringDecryptor;
import com.xm.ark.adcore.core.o0;
import com.xm.ark.support.functions.FunctionEntrance;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppChannel;
import unnamed.MinePresenter;
import unnamed.PageConfig;
import unnamed.RouteConstants;
import unnamed.UserSession;

public class HappyStepMineFragment extends BaseSimpleFragment implements View.OnClickListener {

    private ImageView avatarImage;
    private TextView nameText, logoutText, coinText;
    private RelativeLayout settingLayout;
    private LinearLayout beanLayout;
    private UserInfo userInfo;
    private boolean userVisible;
    /**
     * This flag guards setUserVisibleHint: loadUserInfo touches views, so it is called there only
     * after getLayoutId has set this flag, and onDestroy clears it again.
     */
    boolean viewReady = false;
    private ImageView bannerImage;
    private final boolean enabled;

    private void initView(){
        coinText = (TextView)findViewById(R.id.tv_coin);
        bannerImage = (ImageView) findViewById(R.id.imageView5);
        nameText = (TextView) findViewById(R.id.textView6);
        avatarImage = (ImageView) findViewById(R.id.imageView4);
        logoutText = (TextView) findViewById(R.id.tv_logout);
        settingLayout = (RelativeLayout) findViewById(R.id.relativeLayout5);
        beanLayout = (LinearLayout) findViewById(R.id.layout_mine_bean);

        findViewById(R.id.relativeLayout).setOnClickListener(this);
        findViewById(R.id.relativeLayout2).setOnClickListener(this);
        findViewById(R.id.relativeLayout3).setOnClickListener(this);
        findViewById(R.id.relativeLayout4).setOnClickListener(this);
        findViewById(R.id.relativeLayout5).setOnClickListener(this);
        findViewById(R.id.imageView4).setOnClickListener(this);
        findViewById(R.id.textView6).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        findViewById(R.id.iv_banner).setOnClickListener(this);
    }

    private void loadUserInfo(){
        // refreshLoginViews is called right after the request is issued, not from the callback, so
        // the header uses the session values present at call time, while the callback only updates
        // the coin text.
        MinePresenter.fetchUserInfo(new IResponse<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                userInfo = data;
                // The session is saved before the null check, so a null result is also passed to
                // saveUserInfo.
                UserSession.saveUserInfo(data);
                if(data != null) {
                    // Joining with an empty string turns the coin value into text, for example 150
                    // becomes "150".
                    coinText.setText("" + data.getCoin());
                }else {
                    // A null record shows fixed fallback text instead of a number.
                    coinText.setText(StringDecryptor.decrypt(""));
                }
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
        refreshLoginViews();
    }

    public HappyStepMineFragment() {
        super();
        enabled = true;
    }

    @Override
    public void initData() {
    }

    /**
     * When logged out, this shows fixed name text, hides the logout row and restores the bundled
     * placeholder avatar. When logged in, it takes the nickname and avatar URL from the session
     * and shows the logout row.
     */
    private void refreshLoginViews(){
        if(!isLoggedIn()){
            nameText.setText(StringDecryptor.decrypt(""));
            logoutText.setVisibility(View.GONE);
            avatarImage.setImageResource(R.drawable.icon_fake_mine_avatar);
        }else{
            nameText.setText(UserSession.getNickname());
            AvatarLoader.loadAvatar(getContext(),avatarImage, UserSession.getAvatarUrl());
            logoutText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only the token counts here; a stored nickname or avatar URL alone does not make the user
     * logged in, unlike the check in DropMineFragment.
     */
    private boolean isLoggedIn(){
        return !TextUtils.isEmpty(UserSession.getToken());
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.relativeLayout) {
            openFeedback();
        } else if (v.getId() == R.id.relativeLayout2) {
            ARouter.getInstance().build(StringDecryptor.decrypt(""))
                    .withString(StringDecryptor.decrypt(""), String.format(StringDecryptor.decrypt(""), getString(R.string.app_name)))
                    .withString(StringDecryptor.decrypt(""), RouteConstants.userProtocolUrl)
                    .navigation();
        } else if (v.getId() == R.id.relativeLayout3) {
            ARouter.getInstance().build(StringDecryptor.decrypt(""))
                    .withString(StringDecryptor.decrypt(""), String.format(StringDecryptor.decrypt(""), getString(R.string.app_name)))
                    .withString(StringDecryptor.decrypt(""), RouteConstants.privacyPolicyUrl)
                    .navigation();
        } else if (v.getId() == R.id.relativeLayout4) {
            ARouter.getInstance().build(StringDecryptor.decrypt("")).navigation();
        } else if (v.getId() == R.id.imageView4 || v.getId() == R.id.textView6) {
            if(!isLoggedIn()){
                ARouter.getInstance().build(StringDecryptor.decrypt("")).navigation();
            }
        } else if(v.getId() == R.id.tv_logout){
            //退出登录
            //用户退出登录
            UserSession.logout();
            // Redraw right after clearing the session, so the header is already in its logged-out
            // state when the toast appears.
            refreshLoginViews();
            ToastUtils.showShort(StringDecryptor.decrypt(""));
        } else if(v.getId() == R.id.relativeLayout5){
            o0.o0o0Oo00(getActivity());
        }else if(v.getId() == R.id.iv_banner){
            //banner点击
            WebNavigator.openUrl(getContext(),StringDecryptor.decrypt(""),true, false, StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void onDestroy() {
        // Clear the flag before tearing down, so a later setUserVisibleHint call does not start
        // loadUserInfo.
        viewReady = false;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
        // The channel is looked up once for each comparison. This block runs on every resume, but
        // repeating it is harmless because it sets the same visibility and height each time.
        // getDimensionPixelOffset converts the base_dp_160 dimension to whole pixels, truncating
        // any fraction.
        if (AppChannel.getChannel(getContext()).equals(StringDecryptor.decrypt("")) || AppChannel.getChannel(getContext()).equals(StringDecryptor.decrypt(""))) {
            beanLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = bannerImage.getLayoutParams();
            layoutParams.height = getContext().getResources().getDimensionPixelOffset(R.dimen.base_dp_160);
            bannerImage.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutId() {
        viewReady = true;
        return R.layout.fragment_happy_step_review_mine;
    }

    @Override
    protected PageConfig getPageConfig() {
        return null;
    }

    @Override
    public void onSettingClick() {
        super.onSettingClick();
        FunctionEntrance.launchSettingActivity(requireContext(), null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Visibility changes that arrive before the view is ready are only recorded in
        // userVisible; the fetch waits until viewReady is true.
        if (isVisibleToUser && viewReady) {
            loadUserInfo();
        }
    }
}
