/*
 * Dialog base that fades and scales its content in when started and out before closing, and that
 * in onCreate fills a protocol layout for a ProtocolDialog. The constructor builds both animation
 * sets, onCreate finds the window's content frame as contentView, and onStart plays the show set
 * on it. dismiss starts the dismiss set, and its DismissListener then calls dismissAfterAnimation
 * to really close the window. The cancelable and canceledOnTouchOutside fields mirror the
 * superclass settings through the two overridden setters and gate the content-frame click handler.
 */
package app.dialog.protocol;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.coinerect.caricatu.R;

import androidx.appcompat.app.AppCompatDialog;

import app.animation.AnimationConfig;

import com.blankj.utilcode.util.SpanUtils;

public abstract class AnimatedDialog extends AppCompatDialog {

    /**
     * Set in onCreate only when a window exists; while it is null, dismiss closes at once and
     * onStart plays nothing.
     */
    public ViewGroup contentView;

    /**
     * Kept in step with the superclass by setCancelable and setCanceledOnTouchOutside, and read by
     * the content-frame click handler.
     */
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;

    public AnimationSet showAnimation;
    public AnimationSet dismissAnimation;


    public AnimatedDialog(Context context) {
        super(context, R.style.common_animation_dialog);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context c = getContext();
        // Reading this field loads AnimationConfig and runs its static initializer.
        int defaultValue = AnimationConfig.defaultValue;
        //1.显示动画
        AnimationSet showAnimationSet = new AnimationSet(c,null);

        AlphaAnimation showAlphaAnimation = new AlphaAnimation(0, 1);
        // Grows from 80% to full size around the view's centre, with pivots at 0.5 of its own
        // width and height; with the 100 ms fade the set runs 150 ms, and the fade ends first.
        ScaleAnimation showScaleAnimation = new ScaleAnimation(0.8f, 1, 0.8f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,0.5f);

        showAlphaAnimation.setDuration(100);
        showScaleAnimation.setDuration(150);

        showAnimationSet.addAnimation(showAlphaAnimation);
        showAnimationSet.addAnimation(showScaleAnimation);
        showAnimationSet.setInterpolator(new BounceInterpolator());
        this.showAnimation = showAnimationSet;
        //2.消失动画
        AnimationSet dismissAnimationSet = new AnimationSet(getContext(),null);
        AlphaAnimation dismissAlphaAnimation = new AlphaAnimation(1, 0);
        // Mirror of the show animation: shrinks from full size to 80% around the centre while
        // fading out.
        ScaleAnimation dismissScaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        dismissAlphaAnimation.setDuration(100);
        dismissScaleAnimation.setDuration(150);
        dismissAnimationSet.addAnimation(dismissAlphaAnimation);
        dismissAnimationSet.addAnimation(dismissScaleAnimation);
        dismissAnimationSet.setInterpolator(new OvershootInterpolator());
        this.dismissAnimation = dismissAnimationSet;
        // Only the dismiss set has a listener, and its end is what actually closes the dialog.
        dismissAnimationSet.setAnimationListener(new DismissListener(this));
    }

    /**
     * Closes at once by calling the superclass dismiss, skipping the animation.
     */
    public void dismissWithoutAnimation() {
        super.dismiss();
    }

    @Override
    public void dismiss() {

        // Before onCreate has found the content frame there is nothing to animate, so the dialog
        // closes immediately.
        if (contentView != null && dismissAnimation != null) {
            contentView.startAnimation(dismissAnimation);
        } else {
            super.dismiss();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The protocol texts are held by the concrete dialog
        ProtocolDialog protocolDialog = (ProtocolDialog) this;
        protocolDialog.highlightColor = "#F39C31";
        protocolDialog.title = "个人信息保护指引";
        protocolDialog.intro = new StringBuilder("欢迎使用")
                .append(protocolDialog.getContext().getString(R.string.app_name))
                .append("！我们将通过")
                .toString();
        protocolDialog.suffix = "，帮助您了解我们的服务，以及服务过程中收集、处理个人信息的方式。" +
                " \n" +
                "请您知悉，您同意隐私政策仅代表您已了解应用提供的功能，以及功能运行所需的必要个人信息，并不代表您已同意我们可以收集非必要个人信息，" +
                "非必要个人信息会根据您使用过程中的授权情况单独征求您的同意。" +
                " \n" +
                "*相应设备权限并不会默认开启，当涉及重要或敏感的设备权限时，" +
                "我们会在您使用到相应业务功能时，另行弹窗再次征得您的同意后开启；权限开启后，您还可以随时诵讨设备设置关闭权限；" +
                "你不同意开启权限，将不会影响其他非相关业务功能的正常使用。针对个人敏感信息，我们会单独征得您的同意后进行处理。";
        // The layout must be set before the content frame is looked up below, so that contentView
        // wraps it.
        setContentView(R.layout.heyu_protocol_dialog);
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow()
                    .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            contentView = getWindow().getDecorView().findViewById(android.R.id.content);
            contentView.setPadding(0, 0, 0, 0);
            // Making each child clickable lets it take its own taps, so the frame's listener below
            // fires only for taps on the empty area around the layout.
            for (int i = 0; i < contentView.getChildCount(); i++) {
                contentView.getChildAt(i).setClickable(true);
            }
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(cancelable && canceledOnTouchOutside) {
                        if(isShowing()) {
                            cancel();
                        }
                    }
                }
            });
        }
        super.onCreate(savedInstanceState);
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Routing cancel through dismiss makes a cancel from the back key or an outside tap play
        // the dismiss animation too.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                AnimatedDialog.this.dismiss();
            }
        });
        // Through the override below this also sets canceledOnTouchOutside to false, so after
        // onCreate neither the back key nor the frame click handler cancels the dialog unless a
        // caller enables them again.
        setCancelable(false);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(protocolDialog.title);

        TextView tvDetail = findViewById(R.id.tv_detail);
        String highlightColor = protocolDialog.highlightColor;
        SpanUtils introSpan = new SpanUtils();
        introSpan.append(protocolDialog.intro);
        // The detail text is built as the intro, the clickable user agreement title, 及, the
        // clickable privacy policy title and then the suffix, and each link span is given
        // highlightColor.
        SpannableStringBuilder builder = introSpan.create();
        SpanUtils agreementSpan = SpanUtils.with(tvDetail);
        agreementSpan.append("《用户协议》");
        agreementSpan.setClickSpan(new UserAgreementSpan(protocolDialog, highlightColor));
        builder.append(agreementSpan.create())
                .append("及");
        SpanUtils privacySpan = SpanUtils.with(tvDetail);
        privacySpan.append("《隐私政策》");
        privacySpan.setClickSpan(new PrivacyPolicySpan(protocolDialog, highlightColor));
        builder.append(privacySpan.create())
                .append(protocolDialog.suffix);
        tvDetail.setText(builder);
        findViewById(R.id.agree).setOnClickListener(new AgreeListener(protocolDialog));
        findViewById(R.id.disagree).setOnClickListener(new DisagreeListener(protocolDialog));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Plays on every start, not only the first.
        if (contentView != null && showAnimation != null) {
            contentView.startAnimation(showAnimation);
        }
    }
    /**
     * Calls the superclass dismiss directly, because going through the overridden dismiss would
     * start the dismiss animation again instead of closing.
     */
    public void dismissAfterAnimation() {
        super.dismiss();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        //同步两个变量的值，并且与父类保持一致
        this.cancelable = flag;
        // Disabling cancel also disables outside-touch cancel, while enabling it leaves
        // canceledOnTouchOutside unchanged.
        if(!flag) {
            this.canceledOnTouchOutside = false;
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        this.canceledOnTouchOutside = cancel;
    }
}
