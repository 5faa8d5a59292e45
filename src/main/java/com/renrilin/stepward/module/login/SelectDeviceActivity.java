/*
 * Shows two entries from an injected SelectDeviceBean side by side: each entry's name, remaining
 * balance, coin count, coin rate, and either coupon or remaining text, depending on the display
 * mode. The user picks one by tapping its row, which updates selectedIndex. onConfirm then sends
 * that entry's token and wxOpenid to SelectDevicePresenter. The presenter reports back through the
 * SelectDeviceView callbacks, and onSuccess returns RESULT_OK and closes. Every field used later
 * is set only in initView, so the other methods depend on it having run with a non-null bean.
 */
package com.renrilin.stepward.module.login;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.renrilin.stepward.R;
import com.renrilin.stepward.base.activity.BaseActivity;
import com.renrilin.stepward.base.utils.DisplayModeUtils;
import com.renrilin.stepward.business.net.bean.account.CheckManyUserDto;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.book.step.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import unnamed.SelectDeviceView;

/**
 * ARouter opens this screen by this path, and the generated injector fills deviceBean from the
 * Intent.
 */
@Route(path = "/account/selectDevices")
public class SelectDeviceActivity extends BaseActivity implements SelectDeviceView {
    @Autowired
    public SelectDeviceBean deviceBean;
    private SelectDevicePresenter presenter;
    private String wxOpenid, wxNickName;
    private ArrayList<CheckManyUserDto.UserMessageDtos> deviceList;
    /**
     * Either 0 or 1, and used as an index into deviceList by onConfirm. It starts at 0 to match
     * the first row being preselected in initView.
     */
    private int selectedIndex = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_device;
    }

    @Override
    protected void initView() {
        // With no bean, no text, presenter or click listeners are set up.
        if (deviceBean == null) {
            return;
        }
        presenter = new SelectDevicePresenter(this, this);
        wxNickName = deviceBean.getWxNickName();
        wxOpenid = deviceBean.getWxOpenid();
        deviceList = deviceBean.getList();
        findViewById(R.id.img_back).setOnClickListener(this::onBackClick);
        ((TextView) findViewById(R.id.tv_title)).setText(StringDecryptor.decrypt(""));
        TextView titleView = findViewById(R.id.tv_tips_text);
        // The highlight end comes from the nickname length; for example, a 5-character wxNickName
        // is coloured over indices 7 to 12.
        SpannableStringBuilder builder = new SpannableStringBuilder(StringDecryptor.decrypt("") + wxNickName + StringDecryptor.decrypt(""));
        // The nickname follows a fixed 7-character prefix
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_F5A623)), 7, 7 + wxNickName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleView.setText(builder);
        // deviceList must hold at least two entries, because index 0 fills the first row and index
        // 1 the second.
        CheckManyUserDto.UserMessageDtos hDevice = deviceList.get(0);
        ((TextView) findViewById(R.id.tv_device_one)).setText(TextUtils.isEmpty(hDevice.getMobileName()) ? StringDecryptor.decrypt("") : hDevice.getMobileName());
        TextView deviceTimesOne = findViewById(R.id.tv_device_one_wallet);
        SpannableStringBuilder walletBuilder = new SpannableStringBuilder(StringDecryptor.decrypt("") + hDevice.getRemain() + StringDecryptor.decrypt(""));
        // Colours everything after the first 6 characters, so the remain value and the suffix
        // share the colour.
        walletBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_434343)), 6, walletBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        deviceTimesOne.setText(walletBuilder);

        TextView coinOne = findViewById(R.id.tv_device_one_coin);
        SpannableStringBuilder coinBuilder = new SpannableStringBuilder(StringDecryptor.decrypt("") + hDevice.getCoin());
        coinBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_FE981C)), 4, coinBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Both spans start at index 4, so the coin number after the 4-character prefix is coloured
        // and drawn 1.7 times larger.
        coinBuilder.setSpan(new RelativeSizeSpan(1.7f), 4, coinBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        coinOne.setText(coinBuilder);

        TextView coinOneRate = findViewById(R.id.tv_device_one_rate);
        // The rate is only computed for a positive coin count; for example, 25000 coins gives
        // 25000 / 10000 = 2.5, which is passed to the format string. Zero or negative counts show
        // fixed text instead.
        if (hDevice.getCoin() > 0) {
            double exchangeRate = (double) hDevice.getCoin() / 10000;
            coinOneRate.setText(StringDecryptor.decrypt("") + String.format(StringDecryptor.decrypt(""), exchangeRate) + StringDecryptor.decrypt(""));
        } else {
            coinOneRate.setText(StringDecryptor.decrypt(""));
        }
        TextView couponOne = findViewById(R.id.tv_device_one_coupon);
        String couponText;
        // Remain mode formats getRemain; otherwise a positive coupon amount gets a suffix
        // appended, and zero or less shows fixed text.
        if (DisplayModeUtils.isRemainMode()) {
            couponText = StringDecryptor.decrypt("") + String.format(StringDecryptor.decrypt(""), hDevice.getRemain()) + StringDecryptor.decrypt("");
        } else {
            couponText = StringDecryptor.decrypt("") + (hDevice.getCouponMoney() > 0 ? hDevice.getCouponMoney() + StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
        }
        SpannableStringBuilder couponBuilder = new SpannableStringBuilder(couponText);
        // The colour starts one character past the first match of the marker string; if there is
        // no match, indexOf returns -1, so the span starts at 0 and covers the whole text.
        couponBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_434343)), couponText.indexOf(StringDecryptor.decrypt("")) + 1, couponBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        couponOne.setText(couponBuilder);

        // The second row repeats the first row's steps with deviceList.get(1) and its own view
        // ids.
        CheckManyUserDto.UserMessageDtos hDeviceTwo = deviceList.get(1);
        ((TextView) findViewById(R.id.tv_device_two))
                .setText(TextUtils.isEmpty(hDeviceTwo.getMobileName()) ? StringDecryptor.decrypt("") : hDeviceTwo.getMobileName());
        TextView deviceTimesTwo = findViewById(R.id.tv_device_two_wallet);
        SpannableStringBuilder walletBuilderTwo = new SpannableStringBuilder(StringDecryptor.decrypt("") + hDeviceTwo.getRemain() + StringDecryptor.decrypt(""));
        walletBuilderTwo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_434343)), 6, walletBuilderTwo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        deviceTimesTwo.setText(walletBuilderTwo);

        TextView coinTwo = findViewById(R.id.tv_device_two_coin);
        SpannableStringBuilder coinBuilderTwo = new SpannableStringBuilder(StringDecryptor.decrypt("") + hDeviceTwo.getCoin());
        coinBuilderTwo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_FE981C)), 4, coinBuilderTwo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        coinBuilderTwo.setSpan(new RelativeSizeSpan(1.7f), 4, coinBuilderTwo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        coinTwo.setText(coinBuilderTwo);

        TextView coinRateTwo = findViewById(R.id.tv_device_two_rate);
        if (hDeviceTwo.getCoin() > 0) {
            double exchangeRate2 = (double) hDeviceTwo.getCoin() / 10000;
            coinRateTwo.setText(StringDecryptor.decrypt("") + String.format(StringDecryptor.decrypt(""), exchangeRate2) + StringDecryptor.decrypt(""));
        } else {
            coinRateTwo.setText(StringDecryptor.decrypt(""));
        }
        TextView couponTwo = findViewById(R.id.tv_device_two_coupon);
        String couponTextTwo;
        if (DisplayModeUtils.isRemainMode()) {
            couponTextTwo = StringDecryptor.decrypt("") + String.format(StringDecryptor.decrypt(""), hDeviceTwo.getRemain()) + StringDecryptor.decrypt("");
        } else {
            couponTextTwo = StringDecryptor.decrypt("") + (hDeviceTwo.getCouponMoney() > 0 ? hDeviceTwo.getCouponMoney() + StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
        }
        SpannableStringBuilder couponBuilderTwo = new SpannableStringBuilder(couponTextTwo);
        couponBuilderTwo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_434343)), couponTextTwo.indexOf(StringDecryptor.decrypt("")) + 1, couponBuilderTwo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        couponTwo.setText(couponBuilderTwo);

        RelativeLayout layout1 = findViewById(R.id.rl_one);
        // Preselecting the first row matches the initial selectedIndex of 0.
        layout1.setSelected(true);
        RelativeLayout layout2 = findViewById(R.id.rl_two);
        // Each listener sets both rows' selected state, so exactly one row stays selected and
        // selectedIndex follows it.
        layout1.setOnClickListener(v -> selectFirstDevice(layout1, layout2, v));
        layout2.setOnClickListener(v -> selectSecondDevice(layout1, layout2, v));
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    public void bindDeviceBean(SelectDeviceBean deviceBean) {

    }

    @Override
    public void showToast(String s) {
        // The application context is used, so the toast does not hold on to this activity.
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Back icon handler wired in initView; it goes back first and then reports the click to the
     * Sensors tracker.
     */
    @SensorsDataInstrumented
    private void onBackClick(View v) {
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Passes the token of the entry at selectedIndex together with wxOpenid; presenter and
     * deviceList must already have been set by initView.
     */
    public void onConfirm(View view) {
        presenter.bindDevice(deviceList.get(selectedIndex).getToken(), wxOpenid);
    }

    @SensorsDataInstrumented
    private void selectFirstDevice(RelativeLayout layout1, RelativeLayout layout2, View v) {
        // Clearing the other row keeps the selected state consistent with selectedIndex.
        layout1.setSelected(true);
        layout2.setSelected(false);
        selectedIndex = 0;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void selectSecondDevice(RelativeLayout layout1, RelativeLayout layout2, View v) {
        layout1.setSelected(false);
        layout2.setSelected(true);
        selectedIndex = 1;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onSuccess() {
        // The toast uses the application context, so it still shows after finish closes this
        // screen.
        Toast.makeText(getApplicationContext(), StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
        // Gives the caller RESULT_OK before closing, so it can tell the binding went through.
        setResult(RESULT_OK);
        finish();
    }
}
