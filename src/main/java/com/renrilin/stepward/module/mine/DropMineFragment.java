/*
 * Shows a profile screen with a drop-based medal, a drop count and the login state, and sends taps
 * on its rows to other screens. onViewCreated calls initView, which binds the views, registers
 * this fragment as the click listener, and then fills the drop section and the login section.
 * onResume runs the login refresh again. Login state is read from UserSession each time rather
 * than kept in fields, so the sign-out path only has to clear the session and redraw.
 */
package com.renrilin.stepward.module.mine;

import android.graphics.drawable.Drawable;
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
import com.xm.ark.adcore.ad.view.RoundImageView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.book.step.StringDecryptor;
import com.xm.ark.adcore.core.o0;
import com.xm.ark.support.functions.FunctionEntrance;

import java.text.MessageFormat;

import unnamed.DropHelper;
import unnamed.RouteConstants;
import unnamed.UserSession;

public class DropMineFragment extends BaseFragment implements View.OnClickListener {

    private ImageView medalImage;
    private TextView medalNameText;
    private TextView dropCountText;

    private RoundImageView avatarImage;
    private TextView loginButton;
    private TextView nicknameText;
    private TextView signOutText;
    private View signOutDivideLine;


    /**
     * This must run after the view is inflated, because refreshDropInfo and updateLoginState both
     * dereference fields set here and would throw a NullPointerException if they ran first. The
     * three medal views are looked up through the base class's findViewById rather than through
     * the passed view.
     */
    private void initView(View view) {
        avatarImage = view.findViewById(R.id.iv_avatar);
        avatarImage.setOnClickListener(this);
        loginButton = view.findViewById(R.id.tv_login_btn);
        loginButton.setOnClickListener(this);
        nicknameText = view.findViewById(R.id.tv_nickname);
        nicknameText.setOnClickListener(this);
        signOutText = view.findViewById(R.id.tv_sign_out);
        signOutText.setOnClickListener(this);
        signOutDivideLine = view.findViewById(R.id.view_sign_out_divide_line);
        view.findViewById(R.id.tv_feedback).setOnClickListener(this);
        view.findViewById(R.id.tv_user_protocol).setOnClickListener(this);
        view.findViewById(R.id.tv_policy_privacy).setOnClickListener(this);
        view.findViewById(R.id.tv_about_us).setOnClickListener(this);
        view.findViewById(R.id.tv_logout).setOnClickListener(this);

        medalImage = (ImageView) findViewById(R.id.iv_medal);
        medalNameText = (TextView) findViewById(R.id.tv_medal_name);
        dropCountText = (TextView) findViewById(R.id.tv_drop_count);

        refreshDropInfo();
        updateLoginState();
    }

    /**
     * A user counts as logged in when either the nickname or the avatar URL is non-empty. For
     * example, a session with only an avatar URL still shows the nickname view, with empty text,
     * and the sign-out row. The avatar and login-button taps in onClick decide by
     * UserSession.isLoggedIn instead.
     */
    private void updateLoginState() {
        boolean isLogin = !TextUtils.isEmpty(UserSession.getNickname()) ||
                !TextUtils.isEmpty(UserSession.getAvatarUrl());
        if (isLogin) {
            loginButton.setVisibility(View.GONE);
            nicknameText.setText(UserSession.getNickname());
            nicknameText.setVisibility(View.VISIBLE);
            signOutText.setVisibility(View.VISIBLE);
            signOutDivideLine.setVisibility(View.VISIBLE);
            AvatarLoader.loadAvatar(getContext(),
                    avatarImage,
                    UserSession.getAvatarUrl());
        } else {
            nicknameText.setVisibility(View.GONE);
            signOutText.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            signOutDivideLine.setVisibility(View.GONE);
            // When logged out, the bundled placeholder replaces any avatar loaded earlier, so the
            // old picture is not left showing after sign-out.
            avatarImage.setImageResource(R.mipmap.icon_mine_drop_avatar);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This is a separate if, not part of the else-if chain below, so avatar and login-button
        // ids also pass through that chain without matching. A route opens only when the session
        // reports no login.
        if (id == R.id.iv_avatar || id == R.id.tv_login_btn) {
            if (!UserSession.isLoggedIn()) {
                ARouter.getInstance().build(StringDecryptor.decrypt("")).navigation();
            }
        }
        if (id == R.id.tv_feedback) {
            openFeedback();
        } else if (id == R.id.tv_user_protocol) {
            ARouter.getInstance().build(StringDecryptor.decrypt(""))
                    .withString(StringDecryptor.decrypt(""), String.format(StringDecryptor.decrypt(""), getString(R.string.app_name)))
                    .withString(StringDecryptor.decrypt(""), RouteConstants.userProtocolUrl)
                    .navigation();
        } else if (id == R.id.tv_policy_privacy) {
            ARouter.getInstance().build(StringDecryptor.decrypt(""))
                    .withString(StringDecryptor.decrypt(""), String.format(StringDecryptor.decrypt(""), getString(R.string.app_name)))
                    .withString(StringDecryptor.decrypt(""), RouteConstants.privacyPolicyUrl)
                    .navigation();
        } else if (id == R.id.tv_about_us) {
            ARouter.getInstance().build(StringDecryptor.decrypt("")).navigation();
        } else if (id == R.id.tv_logout) {
            o0.o0o0Oo00(getActivity());
        } else if (id == R.id.tv_sign_out) {
            // Clear the session before redrawing, because updateLoginState reads the cleared
            // values to hide the nickname and the sign-out row.
            UserSession.logout();
            updateLoginState();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drop_mine, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraw the login section on every resume, so session changes made while another screen
        // was in front are shown on return.
        updateLoginState();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * This is public so the drop section can be redrawn from outside. It returns early when there
     * is no Context, because each drop-manager call needs one. The count, the medal drawable and
     * the medal name all come from the same manager, and the count is written through
     * MessageFormat.
     */
    public void refreshDropInfo() {
        if (getContext() == null) {
            return;
        }
        int level = DropHelper.getInstance().getDropManager().getDropNum(getContext());
        Drawable drawable = DropHelper.getInstance().getDropManager().getDropDrawable(getContext());
        String medalName = DropHelper.getInstance().getDropManager().getMedalNameByDrop(getContext());
        medalImage.setImageDrawable(drawable);
        medalNameText.setText(medalName);
        dropCountText.setText(MessageFormat.format(StringDecryptor.decrypt(""), level));
    }

    @Override
    public void initData() {
        
    }

    @Override
    public void onSettingClick() {
        super.onSettingClick();
        // requireContext throws when the fragment is detached, whereas refreshDropInfo checks for
        // a null Context first.
        FunctionEntrance.launchSettingActivity(requireContext(), null);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
