/*
 * Hosts a pull-to-refresh WebView inside a RelativeLayout and switches between loading, error and
 * content views as a page loads. When inflation finishes, onFinishInflate registers for EventBus
 * events, finds the child views, configures the web view and its clients, then creates the
 * main-thread Handler and the timeout task. Each load, whether started by reloadInternal or by a
 * link inside the page, builds a JSON body and a header map from the ad path, common parameters
 * and extra params, then loads through WebViewHelper.loadUrlWithData or through loadUrl with
 * headers. The flags loadError, timedOut, contentShown and loadComplete are shared by the timeout
 * task, the page client, the chrome client and the reload path, and a progress of 100 decides
 * which view stays visible. destroy releases views, listeners, pending callbacks and the EventBus
 * registration.
 */
package com.xm.ark.adcore.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.book.step.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.core.CoreConfig;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.utils.device.Machine;

import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.PullRefreshLayout;
import unnamed.RefreshListener;
import unnamed.UserIdChangeEvent;
import unnamed.WebMessageData;
import unnamed.WebMessageEvent;
import unnamed.WebNotifyEvent;

/**
 * Also serves as the container that the script bridge calls back into. Several of those callbacks,
 * such as the loading dialog, action buttons, reward views and tip status, are empty here and can
 * be overridden by subclasses.
 */
public class SceneSdkWebView extends RelativeLayout implements IBaseWebViewContainer,
        BaseWebChromeClient.FileChooserCallback {
    /**
     * Created by setWebInterface. While it is null, reloadInternal starts no load, so
     * setWebInterface or initWebInterface must run before the first load.
     */
    protected SceneSdkBaseWebInterface webInterface;
    protected CommonPullToRefreshWebView refreshLayout;
    /**
     * Taken from refreshLayout in initWebView. destroy sets it to null, and the event handlers and
     * refreshOrReload then return early.
     */
    protected ObservableWebView webView;
    protected CommonErrorView errorView;
    protected CommonPageLoading loadingView;
    /**
     * Main-looper Handler used to post and cancel timeoutRunnable. It is created in initState,
     * after initView, so it is still null while initWebView runs.
     */
    protected Handler handler;
    /**
     * Set by loadUrlWithOptions and loaded again on every reload or retry. Links followed inside
     * the page do not change it.
     */
    protected String firstUrl;

    /**
     * 页面加载超时设置
     */
    protected final long timeoutMillis = 30 * 1000L;
    /**
     * Posted timeoutMillis after each reloadInternal call and removed when progress reaches 100.
     * If it fires first, it marks the load as failed and shows the error view.
     */
    protected Runnable timeoutRunnable;


    /**
     * File-chooser requests from the chrome client are forwarded here. While it is null, those
     * requests are dropped.
     */
    private BaseWebChromeClient.FileChooserCallback fileChooserCallback;

    /**
     * Read once when the view is constructed and passed to WebViewHelper.initWebSettings.
     */
    protected boolean cacheEnabled = CoreConfig.isCacheEnabled();


    /**
     * Set by main-frame errors, by a missing network before progress reaches 100, and by the
     * timeout. Cleared when a load starts. At progress 100 it selects the error or content view,
     * and refreshOrReload uses it to choose a full reload over a script call.
     */
    protected boolean loadError = false;
    /**
     * Lets a late progress of 100 from a load that already timed out be ignored once, after which
     * the flag is cleared.
     */
    protected boolean timedOut = false;
    /**
     * True only after a load reached progress 100 without an error and the web view was shown.
     */
    protected boolean contentShown = false;


    /**
     * 是否需要发送公共参数
     */
    protected boolean sendHeaders = true;
    /**
     * 是否通过辅助方法携带参数加载网页
     */
    private boolean useJsLoad = true;

    /**
     * 当前页面是否加载完毕
     */
    private boolean loadComplete = false;

    /**
     * When true, a UserIdChangeEvent whose what is 1 reloads the page.
     */
    protected boolean reloadWhenLogin;

    /**
     * Gates the fixed script calls sent by callJsOnResume and clearJs.
     */
    protected boolean resumePauseEnabled = true;

    /**
     * JSON object text whose top-level keys are copied into the request body on every load. It is
     * parsed each time, so text that is not a JSON object throws inside the load's try block and
     * no load is issued.
     */
    private String extraParams;

    /**
     * Stored so initWebView can attach it when setOnScrollChangedCallback was called before
     * inflation.
     */
    private ObservableWebView.OnScrollChangedCallback scrollCallback;

    private LoadListener loadListener;


    private boolean urlLoading = false;
    private boolean retrying = false;
    /**
     * Wall-clock milliseconds at which the latest load was started, by reloadInternal or by a link
     * inside the page.
     */
    private long lastLoadTime = 0L;


    private SceneAdPath adPath = null;
    /**
     * Read by onBackPressedHandled to decide whether to send a script call and report the back
     * press as handled.
     */
    private boolean backPressEnabled;
    private ViewGroup nativeAdGroup;
    /**
     * Decides whether WebMessageEvent messages reach this page. onWebNotifyEvent sets it by
     * comparing the event data with the bridge's unique flag.
     */
    private boolean messageEnabled = true;
    /**
     * Uses the runtime class, so a subclass gets its own simple name.
     */
    protected final String tag = getClass().getSimpleName();
    private ViewGroup bannerContainer;
    private CusWebLoadListener cusWebLoadListener;
    private RefreshProxyListener refreshProxyListener;


    /**
     * Child views and state are set up in onFinishInflate, not here, so those fields stay null
     * until inflation finishes.
     */
    public SceneSdkWebView(Context context) {
        super(context);

    }

    public SceneSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Hook for subclasses; it returns null here.
     */
    protected JSONObject getPostData() {
        return null;
    }

    /**
     * Every id looked up here must exist in the inflated layout. The error view, for example, is
     * used right away, so a missing id throws a NullPointerException. Pull-to-refresh starts
     * disabled.
     */
    protected void initView() {

        errorView = findViewById(R.id.no_data_view);

        errorView.setRefrshBtClickListner(this::onErrorRetryClick);

        loadingView = findViewById(R.id.page_loading);
        refreshLayout = findViewById(R.id.share_order_webView);

        refreshLayout.ooOOoo0O(false);

        enablePullToRefresh(false);


        bannerContainer = (ViewGroup) findViewById(R.id.fl_ad_container);

        // Must run after refreshLayout is assigned, because the web view is taken from it.
        initWebView();
    }

    /**
     * The error view's retry button starts the same full reload as reload(), then reports the
     * click to the analytics helper.
     */
    @SensorsDataInstrumented
    private void onErrorRetryClick(View view) {
        reloadInternal();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private void initHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Setting both flags means that a progress of 100 arriving later returns early. Content is
     * therefore not shown over the error view, and loadError stays true for refreshOrReload.
     */
    protected void initTimeoutRunnable() {
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                loadError = true;
                if (refreshLayout != null) {
                    refreshLayout.OO00o0();
                }
                hideWebView();
                hideLoadingPage();
                showErrorView();
            }
        };
    }

    /**
     * Runs after initView, so handler and timeoutRunnable exist before a caller can start a
     * reload.
     */
    private void initState() {
        initHandler();
        initTimeoutRunnable();
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setCusWebLoadListener(CusWebLoadListener cusWebLoadListener) {
        this.cusWebLoadListener = cusWebLoadListener;
    }

    public void setOnRefreshProxyListener(
            RefreshProxyListener refreshProxyListener) {
        this.refreshProxyListener = refreshProxyListener;
    }

    /**
     * EventBus delivers this on the main thread. Only what == 1 has an effect, and only while
     * reloadWhenLogin is set. Other values leave the switch without doing anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(UserIdChangeEvent event) {
        if (event == null || webView == null) {
            return;
        }
        switch (event.getWhat()) {
            case 1:
                if (reloadWhenLogin) {
                    reloadInternal();
                }
                break;
        }
    }

    /**
     * Sends a fixed script call to the page only while resumePauseEnabled is true.
     */
    public void callJsOnResume() {
        if (resumePauseEnabled) {
            WebViewHelper.callJs(webView, StringDecryptor.decrypt(""));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Paired with the unregister call at the end of destroy. Until destroy runs, the bus keeps
        // a reference to this view.
        EventBusUtil.register(this);

        initView();
        initState();
    }

    /**
     * With a null container this view receives the bridge callbacks; otherwise the given container
     * does. Nothing happens if the web view is missing, as before inflation or after destroy.
     */
    public void setWebInterface(IBaseWebViewContainer webViewContainer) {
        if (webView == null) {
            return;
        }
        if (webViewContainer == null) {
            webInterface = new SceneSdkBaseWebInterface(getContext(),
                    webView, this);
        } else {
            webInterface = new SceneSdkBaseWebInterface(getContext(),
                    webView, webViewContainer);
        }
        webView.setJavascriptInterface(webInterface);
    }

    public void initWebInterface() {
        setWebInterface(null);
    }

    /**
     * Sets useJsLoad to false for this load and every later one, because nothing in this class
     * sets it back to true. Example: loadUrlWithOptions(url, false) with no ad path and no extra
     * params builds an empty body and an empty header map.
     */
    public void loadUrlWithOptions(String url, boolean sendHeaders) {
        this.useJsLoad = false;
        this.firstUrl = url;
        this.sendHeaders = sendHeaders;

        reloadInternal();
    }

    /**
     * Resets the load state, shows only the loading view, restarts the timeout, then builds the
     * body and headers and starts the load. Nothing past the resets happens unless both webView
     * and webInterface are set.
     */
    protected void reloadInternal() {
        urlLoading = false;
        retrying = false;
        loadComplete = false;
        lastLoadTime = System.currentTimeMillis();

        if (webView != null && webInterface != null) {
            contentShown = false;
            loadError = false;
            showLoadingPage();
            onRefreshComplete();
            hideErrorView();
            hideWebView();


            // Removing the pending task first keeps a single timeout, so repeated reloads restart
            // the 30-second window instead of stacking timers.
            if (handler != null && timeoutRunnable != null) {
                handler.removeCallbacks(timeoutRunnable);
                handler.postDelayed(timeoutRunnable, timeoutMillis);
            }

            try {
                // postData is the body used for script loading. header carries the same values as
                // strings for direct loading. Each block below fills both, except the extra
                // params, which go only into the body.
                JSONObject postData = new JSONObject();
                HashMap<String, String> header = new HashMap<>();
                if (adPath != null) {
                    JSONObject adPathJson = new JSONObject();
                    adPathJson.put(StringDecryptor.decrypt(""), adPath.getActivityEntrance());
                    adPathJson.put(StringDecryptor.decrypt(""), adPath.getActivitySource());
                    postData.put(StringDecryptor.decrypt(""), adPathJson);
                    header.put(StringDecryptor.decrypt(""), adPathJson.toString());
                }
                if (sendHeaders) {
                    JSONObject pHead = NetSeverUtils.getPheadJson(getContext());
                    postData.put(StringDecryptor.decrypt(""), pHead);
                    header.put(StringDecryptor.decrypt(""), pHead.toString());
                    postData.put(StringDecryptor.decrypt(""), CoreConfig.getCommonParams());
                    header.put(StringDecryptor.decrypt(""), CoreConfig.getCommonParams().toString());
                }

                // Extra keys are copied last, so a key that matches one added above replaces that
                // value in the body.
                if (extraParams != null
                        && !TextUtils.isEmpty(extraParams)) {
                    JSONObject extraJson =
                            new JSONObject(extraParams);
                    Iterator<String> iterator = extraJson.keys();
                    while (iterator.hasNext()) {
                        String extraKey = iterator.next();
                        postData.put(extraKey, extraJson.get(extraKey));
                    }
                }

                // With useJsLoad, WebViewHelper receives the whole body. Otherwise the body text
                // is only checked to decide whether to load with the header map.
                if (useJsLoad) {
                    WebViewHelper.loadUrlWithData(webView, firstUrl, postData);
                } else {
                    String postDataString = postData.toString();
                    // If the body text is empty or equals a fixed value from StringDecryptor, the
                    // URL is loaded without headers. The analytics helper is given the same
                    // arguments as loadUrl.
                    if (TextUtils.isEmpty(postDataString) || postDataString.equals(StringDecryptor.decrypt(""))) {
                        webView.loadUrl(firstUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, firstUrl);
                    } else {
                        webView.loadUrl(firstUrl, header);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, firstUrl, header);
                    }

                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * After a failed load, the whole page is reloaded through reloadInternal. Otherwise only a
     * fixed script call is sent to the current page, with no new navigation.
     */
    public void refreshOrReload() {
        if (webView != null) {
            if (loadError) {
                reloadInternal();
            } else {
                WebViewHelper.callJs(webView, StringDecryptor.decrypt(""));
            }
        }
    }

    /**
     * For type 0, forwards the message to the page as a script call that WebViewHelper.formatJs
     * builds from the message name and content. It is skipped while messageEnabled is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(WebMessageEvent event) {
        if (!messageEnabled || event == null || webView == null) {
            return;
        }
        switch (event.getWhat()) {
            case 0:
                WebMessageData messageEvent = event.getData();
                String key = StringDecryptor.decrypt("");
                String tmpStr = key + messageEvent.getContent();
                String tmpJs =
                        WebViewHelper.formatJs(StringDecryptor.decrypt(""), messageEvent.getName(),
                                messageEvent.getContent());
                WebViewHelper.callJs(webView, tmpJs);
                break;

        }
    }

    /**
     * Example: if the bridge flag is A and the event carries B, messageEnabled becomes false.
     * Later WebMessageEvents are then ignored until a type 0 event carries A again, or carries
     * null data. Without a bridge, messages are always enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(WebNotifyEvent event) {
        if (event == null || webView == null) {
            return;
        }
        switch (event.getWhat()) {
            case 0:
                String uniqueFlag = "";
                if (webInterface != null && event.getData() != null) {
                    uniqueFlag = webInterface.getUniqueFlag();
                    messageEnabled = uniqueFlag.equals(event.getData());
                } else {
                    messageEnabled = true;
                }
                String tmpStr =
                        StringDecryptor.decrypt("") + uniqueFlag + StringDecryptor.decrypt("") + messageEnabled;
                break;
        }
    }

    /**
     * Runs at the start of every reload and when a load reaches progress 100. It then notifies
     * refreshProxyListener if one is set.
     */
    @Override
    public void onRefreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.OO00o0();
        }
        if (refreshProxyListener != null) {
            refreshProxyListener.onComplete();
        }
    }

    /**
     * Delegates to refreshLayout.oO0o000o and does nothing once destroy has cleared refreshLayout.
     */
    @Override
    public void pullToRefresh() {
        if (refreshLayout != null) {
            refreshLayout.oO0o000o();
        }
    }

    /**
     * Releases the refresh container, the web view through WebViewHelper, the script bridge, the
     * loading and error views, and the listeners, then clears pending callbacks so the timeout
     * cannot fire on released views. The instance should not be loaded again afterwards, because
     * the fields it needs are null.
     */
    public void destroy() {
        if (refreshLayout != null) {
            refreshLayout.OO00o0();
            refreshLayout.clearAnimation();
            refreshLayout = null;
        }

        if (webView != null) {
            WebViewHelper.destroyWebView(webView);
            webView = null;
        }

        if (webInterface != null) {
            webInterface.destroy();
            webInterface = null;
        }

        if (loadingView != null) {
            loadingView.clearAnimation();
            loadingView = null;
        }

        if (errorView != null) {
            errorView.setRefrshBtClickListner(null);
            errorView = null;
        }

        if (cusWebLoadListener != null) {
            cusWebLoadListener = null;
        }

        setLoadListener(null);

        setFileChooserCallBack(null);


        if (handler != null) {
            // Passing null removes every pending callback and message, not only the timeout.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        timeoutRunnable = null;


        // Ends the registration made in onFinishInflate, so bus events stop arriving.
        EventBusUtil.unregister(this);
    }

    /**
     * Forwards the chrome client's request. If no callback is set, nothing is forwarded.
     */
    @Override
    public void showFileChooser(ValueCallback<Uri[]> uploadFile) {
        if (fileChooserCallback != null) {
            fileChooserCallback.showFileChooser(uploadFile);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        if (fileChooserCallback != null) {
            fileChooserCallback.openFileChooser(uploadFile, acceptType);
        }
    }

    /**
     * Returns null when the view was built with a context that is not an Activity, such as a
     * ContextThemeWrapper. close then does nothing.
     */
    @Override
    public Activity getActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }

        return null;
    }

    @Override
    public void close() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void reload() {
        reloadInternal();
    }

    /**
     * Empty in this class, as are the action-button, reward and tip callbacks below; subclasses
     * may override them.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void setActionButtons(String buttons) {

    }

    public String getFirstUrl() {
        return firstUrl;
    }

    @Override
    public void showRewardView(AdModuleExcitationBean rewardParams) {

    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean rewardParams) {

    }

    @Override
    public void updateTipStatus(int tipId) {

    }

    /**
     * Called from onProgressChanged when progress reaches 100 while the load is not yet complete.
     * This happens before the error or content view is chosen, and also for a load that already
     * timed out.
     */
    public interface LoadListener {
        void onLoaded();
    }

    /**
     * Sets up the web view taken from the refresh container: its settings, a chrome client that
     * finishes loads by progress, a page client that tracks errors and loads links itself, the
     * scroll callback and the pull-to-refresh listener.
     */
    protected void initWebView() {

        webView = (ObservableWebView) refreshLayout.getRefreshableView();
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        WebViewHelper.initWebSettings(getContext(), webView, cacheEnabled);

        webView.setWebChromeClient(new BaseWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // Completion depends on progress reaching 100, not on a page-finished callback.
                // loadComplete stops later events of 100 from repeating the view switch. Example:
                // a main-frame error followed by 100 shows the error view, then clears loadError.
                if (!loadComplete && progress >= 100) {
                    if (loadListener != null) {
                        loadListener.onLoaded();
                    }
                    onRefreshComplete();
                    // A timed-out load already shows the error view. The flag is cleared and
                    // loadComplete stays false, so the next event of 100 runs this block again.
                    if (timedOut) {
                        timedOut = false;
                        return;
                    }

                    loadComplete = true;

                    if (!loadError) {
                        contentShown = true;
                        hideLoadingPage();
                        hideErrorView();
                        showWebView();
                        showRefreshLayout();
                    } else {
                        showErrorView();
                        hideLoadingPage();
                        hideWebView();
                        hideRefreshLayout();
                        // Cleared once the error view is up, so the next load starts without a
                        // stale error.
                        loadError = false;
                    }

                    if (handler != null && timeoutRunnable != null) {
                        handler.removeCallbacks(timeoutRunnable);
                    }
                    if (cusWebLoadListener != null) {
                        cusWebLoadListener.onComplete();
                    }
                } else {
                    // Below 100, or after completion, a missing network marks the load failed. A
                    // later progress of 100 then shows the error view.
                    if (!Machine.isNetworkOK(getContext())) {
                        loadError = true;
                    }
                }
                // Progress is forwarded on every event, including those after completion or after
                // a timeout.
                if (cusWebLoadListener != null) {
                    cusWebLoadListener.onProgressChanged(progress);
                }

            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                if (cusWebLoadListener != null) {
                    cusWebLoadListener.onReceivedTitle(title);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                loadError = false;
                contentShown = false;
                loadComplete = false;
                String logInfo = tag + StringDecryptor.decrypt("");
            }

            // Only API levels below 23 mark the load failed here. From 23 on, the
            // WebResourceRequest overload below does so for main-frame requests.
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT < 23) {
                    loadError = true;
                    String logInfo = tag + StringDecryptor.decrypt("");
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // reject pages whose certificate cannot be verified
                handler.cancel();
            }

            // Each link that WebViewHelper.interceptUrl does not consume is loaded again with the
            // same body and headers that reloadInternal builds, and returning true stops the
            // WebView from loading it a second time. Unlike reloadInternal, it does not show the
            // loading view or restart the timeout, and firstUrl stays unchanged.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (WebViewHelper.interceptUrl(getContext(), url)) {
                    return true;
                }

                contentShown = false;
                loadError = false;

                try {
                    JSONObject postData = new JSONObject();
                    HashMap<String, String> header = new HashMap<>();
                    if (adPath != null) {
                        JSONObject adPathJson = new JSONObject();
                        adPathJson.put(StringDecryptor.decrypt(""), adPath.getActivityEntrance());
                        adPathJson.put(StringDecryptor.decrypt(""), adPath.getActivitySource());
                        postData.put(StringDecryptor.decrypt(""), adPathJson);
                        header.put(StringDecryptor.decrypt(""), adPathJson.toString());
                    }

                    if (sendHeaders) {
                        JSONObject pHeadJson = NetSeverUtils.getPheadJson(getContext());
                        postData.put(StringDecryptor.decrypt(""), pHeadJson);
                        header.put(StringDecryptor.decrypt(""), pHeadJson.toString());
                        postData.put(StringDecryptor.decrypt(""), CoreConfig.getCommonParams());
                        header.put(StringDecryptor.decrypt(""), CoreConfig.getCommonParams().toString());
                    }

                    if (extraParams != null
                            && !TextUtils.isEmpty(extraParams)) {
                        JSONObject extraJson =
                                new JSONObject(extraParams);
                        Iterator<String> iterator = extraJson.keys();
                        while (iterator.hasNext()) {
                            String extraKey = iterator.next();
                            postData.put(extraKey, extraJson.get(extraKey));
                        }
                    }
                    if (useJsLoad) {
                        WebViewHelper.loadUrlWithData(webView, url, postData);
                    } else {
                        String postDataString = postData.toString();
                        if (TextUtils.isEmpty(postDataString) || postDataString.equals(StringDecryptor.decrypt(""))) {
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        } else {
                            webView.loadUrl(url, header);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url, header);
                        }
                    }


                } catch (Exception e) {

                }
                // These are reset after the load call is issued, whereas reloadInternal resets
                // them before.
                urlLoading = false;
                retrying = false;
                loadComplete = false;
                lastLoadTime = System.currentTimeMillis();

                if (cusWebLoadListener != null) {
                    cusWebLoadListener.onUrlLoading(url);
                }
                return true;
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of subresources are ignored; only a failure of the main frame marks the
                // page as failed.
                if (request.isForMainFrame()) {
                    loadError = true;
                    String logInfo = tag + StringDecryptor.decrypt("");
                }
            }
        });

        // Applies a callback that was set before inflation. Later changes go through
        // setOnScrollChangedCallback.
        webView.setOnScrollChangedCallback(scrollCallback);

        // A pull runs refreshOrReload: a full reload after an error, otherwise a script call to
        // the current page.
        refreshLayout.ooOOO000(new RefreshListener() {

            @Override
            public void onRefresh(@NonNull PullRefreshLayout refreshLayout) {
                if (webView != null) {
                    refreshOrReload();
                }
            }
        });
    }

    /**
     * Null before inflation finishes and after destroy.
     */
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void showLoadingPage() {
        ViewUtils.show(loadingView);
    }

    @Override
    public void hideLoadingPage() {
        ViewUtils.hide(loadingView);
    }

    protected void hideRefreshLayout() {
        ViewUtils.hide(refreshLayout);
    }

    protected void showRefreshLayout() {
        ViewUtils.show(refreshLayout);
    }

    protected void showWebView() {
        ViewUtils.show(webView);
    }

    protected void hideWebView() {
        ViewUtils.hide(webView);
    }

    protected void hideErrorView() {
        ViewUtils.hide(errorView);
    }

    protected void showErrorView() {
        ViewUtils.show(errorView);
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
    }

    /**
     * Delegates to refreshLayout.o00Oo and is ignored once refreshLayout is null. initView calls
     * it with false.
     */
    @Override
    public void enablePullToRefresh(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.o00Oo(enabled);
        }
    }

    /**
     * The value is read by onBackPressedHandled.
     */
    @Override
    public void enableOnBackPressed(boolean enabled) {
            this.backPressEnabled = enabled;
    }

    @Override
    public void enableOnResumeOnPause(boolean enabled) {

        this.resumePauseEnabled = enabled;
    }

    /**
     * When the flag is on, sends a fixed script call and returns true. When it is off, nothing is
     * sent and false is returned.
     */
    public boolean onBackPressedHandled() {
        if (backPressEnabled) {
            WebViewHelper.callJs(webView, StringDecryptor.decrypt(""));
        }

        return backPressEnabled;
    }

    /**
     * Looked up on the first call and cached. If the layout has no such id, the result is null and
     * the lookup is repeated on the next call.
     */
    @Override
    public ViewGroup getNativeAdGroup() {
        if (nativeAdGroup == null) {
            nativeAdGroup = (ViewGroup) findViewById(R.id.native_ad_group);
        }
        return nativeAdGroup;
    }

    @Override
    public void enableReloadWhenLogin(boolean enabled) {
        this.reloadWhenLogin = enabled;
    }

    /**
     * Applied at once when the web view exists. Otherwise initWebView attaches it during
     * inflation.
     */
    public void setOnScrollChangedCallback(ObservableWebView.OnScrollChangedCallback callback) {
        this.scrollCallback = callback;
        if (webView != null) {
            webView.setOnScrollChangedCallback(callback);
        }
    }

    /**
     * Notified from onRefreshComplete at the start of each reload and when a load reaches progress
     * 100.
     */
    public interface RefreshProxyListener {
        void onComplete();
    }

    /**
     * Found once in initView; null if the layout lacks that id.
     */
    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    /**
     * destroy passes null here, so later file-chooser requests are dropped.
     */
    public void setFileChooserCallBack(BaseWebChromeClient.FileChooserCallback filePathCallback) {
        fileChooserCallback = filePathCallback;
    }

    /**
     * Reports state 0 with this page's unique flag to WebViewHelper.updateWebState when a bridge
     * exists. It then sends a fixed script call if resumePauseEnabled is true.
     */
    public void clearJs() {
        if (webInterface != null) {
            WebViewHelper.updateWebState(0, webInterface.getUniqueFlag());
        }
        if (resumePauseEnabled) {
            WebViewHelper.callJs(webView, StringDecryptor.decrypt(""));
        }
    }
}
