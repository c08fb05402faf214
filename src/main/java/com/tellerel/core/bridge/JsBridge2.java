/*
 * Exposes native features to H5 pages in a DWebView. Each @JavascriptInterface method takes its
 * payload as an Object, turns it into a JSONObject with parseJson, and reads fields with optX
 * defaults. JavaScript interface calls are not delivered on the main thread, so UI work is moved
 * there through mainHandler or ThreadUtils. Results go back to the page in two ways: as return
 * values, or through optional listeners that the hosting screen sets. Several methods save H5
 * callback names (login, pay check, full-screen handler, resume list), which native code later
 * fires through webView.callHandler. Both constructors register the instance on EventBus, and it
 * stays registered until unregisterEventBus is called.
 */
package com.tellerel.core.bridge;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tellerel.core.MyApplication;
import com.tellerel.core.activities.CommonWebActivity;
import com.tellerel.core.beans.ActionButtonInfo;
import com.tellerel.core.beans.MiniGameVo;
import com.tellerel.core.beans.WebLeftTitleStyle;
import com.tellerel.core.dialog.WebDialog;
import com.tellerel.core.dialog.PayDialog;
import com.tellerel.core.eventbus.manager.BusProxyFactory;
import com.tellerel.core.manager.AppManager;
import com.tellerel.core.manager.EventTracker;
import com.tellerel.core.manager.JumpManager;
import com.tellerel.core.manager.MiniProgramManager;
import com.tellerel.core.manager.UmengTracker;
import com.tellerel.core.utils.AppInstallUtils;
import com.tellerel.core.utils.MiniGameUtils;
import com.tellerel.core.utils.StringUtils;
import com.tellerel.core.utils.ThreadUtils;
import com.tellerel.core.utils.ToastUtils2;
import com.tellerel.core.utils.WindowUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.Map;

import app.download.ActionButtonListener;
import app.download.PageEventListener;
import app.download.ScrollPositionListener;
import app.download.WebTitleStyleListener;
import app.event.EventObservables;
import app.stats.StatsReporter;

import org.jetbrains.anko.ToastsKt;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import wendu.dsbridge.DWebView;

/**
 * JS桥接注入对象，用于与H5页面进行交互
 */
public class JsBridge2 {
    private static final String logTag = "WebInterface";

    /**
     * Bound to the main looper, so runnables posted from a JavaScript call run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only through setImageUploadListener and may be null; setMaxUpImageSize checks it before
     * use.
     */
    ImageUploadListener imageUploadListener;
    /**
     * The host activity, used for toasts, dialogs, package lookups and finish(); jumpSortMiniGame
     * and openMiniGame use AppManager's current activity instead.
     */
    FragmentActivity activity;
    DWebView webView;
    /**
     * Consulted by closeWebView only when webFragmentListener is null.
     */
    WebCloseListener closeListener;
    private WebTitleStyleListener titleStyleListener;
    /**
     * 当前页面的URL
     */
    protected String currentUrl = "";
    /**
     * Held weakly, so the bridge does not keep the scroll listener alive; get() can return null
     * later, and scrollWeb checks for that.
     */
    private WeakReference<ScrollPositionListener> scrollCallbackRef;
    /**
     * Set only by the three-argument constructor; when it is null, back, setActionButton, setTitle
     * and setTitleBackground do nothing, and closeWebView and openWebView take their other branch.
     */
    private ActionButtonListener webFragmentListener;
    /**
     * Receives both the scroll offsets from scrollWeb and the colours from setFullScreenStyle.
     */
    private PageEventListener totalScrollListener;

    /** H5 传入的支付检查回调方法名 */
    private String payCallback = "";
    /** 当前已显示的支付弹窗实例，避免重复弹窗 */
    private PayDialog payDialog;

    /** H5 setFullScreenStyle 传入的 callHandler */
    private String pendingCallHandler;

    /** H5 调用 logicJump 时保存的登录成功回调名称 */
    private String loginSuccessCallback = "";
    /** H5 调用 logicJump 时保存的登录取消回调名称 */
    private String loginCancelCallback = "";

    /** H5 通过 webResumeCallBack 注册的页面恢复回调方法名列表 */
    private final java.util.ArrayList<String> resumeCallbacks = new java.util.ArrayList<>();

    /**
     * Receives only positive limits; setMaxUpImageSize drops zero or missing values.
     */
    public interface ImageUploadListener {
        void setMaxLoadImageSize(int size);

        void setMaxUpLoadSize(int size);
    }

    public interface WebCloseListener {
        void close();
    }

    /**
     * Static, so openMiniGame can run it on the current foreground activity's UI thread through a
     * lambda.
     */
    private static void launchMiniGame(MiniGameVo miniGameVo) {
        MiniProgramManager.Companion.getInstanceLazy().launchMiniGame(miniGameVo);
    }

    /**
     * Posts true on the sortMiniGame observable built by BusProxyFactory.
     */
    private static void postSortGameRefresh() {
        BusProxyFactory.getInstance().create(EventObservables.class).sortMiniGame().post(true);
    }

    /**
     * Assumes webFragmentListener is non-null; closeWebView checks this before posting.
     */
    private void closeFragment() {
        webFragmentListener.onClose();
    }

    /**
     * The tans flag read from the payload is passed to the WebDialog constructor as is.
     */
    private void showWebDialogWithFlag(String url, boolean tans) {
        new WebDialog(activity, url, tans).show();
    }

    private void showWebDialog(String url, boolean tans) {
        new WebDialog(activity, url, tans).show();
    }

    private void openCommonWebPage(String url) {
        CommonWebActivity.start(activity, url);
    }

    private void openCommonWebActivity(String url) {
        CommonWebActivity.start(activity, url);
    }

    private void notifyFragmentBack() {
        webFragmentListener.onBack();
    }

    private void applyActionButton(ActionButtonInfo info) {
        webFragmentListener.onActionButtonChanged(info);
    }

    private void applyTitleBackground(String color) {
        webFragmentListener.onTitleBackgroundChanged(color);
    }

    /**
     * Bundles the four values into a WebLeftTitleStyle; it is reached only when titleStyleListener
     * is set.
     */
    private void applyLeftTitleStyle(String title, String label, String labelColor, int titleType) {
        titleStyleListener.onTitleStyle(new WebLeftTitleStyle(title, label, labelColor, titleType));
    }

    private void applyFullScreenStyle(String bgColor, String iconColor) {
        totalScrollListener.onPageInfoChanged(bgColor, iconColor);
    }

    private void applyTitle(String title) {
        webFragmentListener.onTitleChanged(title);
    }

    private void notifyTotalScroll(int scrollY) {
        totalScrollListener.onPageChanged(scrollY);
    }

    /**
     * Steps back through web history first, and finishes the activity only when the web view is
     * null or has no history.
     */
    private void goBackOrFinish() {
        if(null != webView && webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }

    /**
     * Registers on EventBus at once but reads the page URL 200 ms later, so currentUrl stays ""
     * until that delayed read.
     */
    public JsBridge2(FragmentActivity activity, DWebView webView, ActionButtonListener webFragmentListener){
        this.activity = activity;
        this.webView =  webView;
        this.webFragmentListener = webFragmentListener;
        EventBus.getDefault().register(this);
        ThreadUtils.INSTANCE.postDelayed(() -> refreshCurrentUrlLater(), 200);
    }

    /**
     * Leaves webFragmentListener null, so the listener-dependent JavaScript methods fall back or
     * do nothing.
     */
    public JsBridge2(FragmentActivity activity, DWebView webView){
        this.activity = activity;
        this.webView =  webView;
        EventBus.getDefault().register(this);
        ThreadUtils.INSTANCE.postDelayed(() -> refreshCurrentUrl(), 200);
    }


    /**
     * A null or blank URL is stored as "", so currentUrl is never null after this runs.
     */
    private void refreshCurrentUrl() {
        currentUrl = StringUtils.isNotBlank(webView.getUrl()) ? webView.getUrl() : "";
    }

    private void refreshCurrentUrlLater() {
        currentUrl = StringUtils.isNotBlank(webView.getUrl()) ? webView.getUrl() : "";
    }

    /**
     * When needListener is false, the webFragmentListener argument is discarded and the
     * two-argument constructor is used.
     */
    public static JsBridge2 createForCommonWeb(FragmentActivity activity, DWebView webView, ActionButtonListener webFragmentListener, boolean needListener) {
        JsBridge2 jsBridge2 = null;
        if(needListener){
            jsBridge2 = new JsBridge2(activity, webView, webFragmentListener);
        }else{
            jsBridge2 = new JsBridge2(activity, webView);
        }
        // Registers the bridge under a fixed namespace; pages call its methods through that
        // namespace prefix.
        webView.addJavascriptObject(jsBridge2, "wehayoo");
        return jsBridge2;
    }


    public static JsBridge2 create(DWebView webView, FragmentActivity activity) {
        JsBridge2 jsBridge2 = new JsBridge2(activity, webView);
        webView.addJavascriptObject(jsBridge2, "wehayoo");
        return jsBridge2;
    }

    public static JsBridge2 createWithNamespace(DWebView webView, FragmentActivity activity, String namespace) {
        JsBridge2 jsBridge2 = new JsBridge2(activity, webView);

        // Same as create, but pages reach the methods under the caller-supplied namespace instead.
        webView.addJavascriptObject(jsBridge2, namespace);

        return jsBridge2;
    }

    /**
     * Delivered on the main thread for events tagged login_success while this instance is
     * registered. The saved name is not cleared, so each later login event calls it again until
     * logicJump replaces it.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "login_success")
    public void onLoginSuccess(String message) {
        if (!TextUtils.isEmpty(loginSuccessCallback)) {
            webView.callHandler(loginSuccessCallback, null, null);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "login_cancel")
    public void onLoginCancel(String message) {
        // Fires the cancel callback saved by logicJump; an empty name, which is the default, skips
        // the call.
        if (!TextUtils.isEmpty(loginCancelCallback)) {
            webView.callHandler(loginCancelCallback, null, null);
        }
    }

    /**
     * 调用 H5 的指定方法
     * @param callbackName  H5 方法名
     */
    public void callJsMethod(String callbackName) {
        // Calls the page handler with no arguments and no result handler, so any return value is
        // ignored.
        webView.callHandler(callbackName, null, null);
    }

    @JavascriptInterface
    public void Toast(Object data) {
        JSONObject jsonObj = this.parseJson(data);
        if (jsonObj != null) {
            // A missing "text" field becomes "", and a payload that does not parse shows no toast
            // at all.
            String text = jsonObj.optString("text");
            activity.runOnUiThread(() -> showToast(text));
        }
    }

    private void showToast(String text) {
        ToastsKt.toast(activity, "" + text);
    }

    /**
     * Pairs with unregisterEventBus for hosts that detach and reattach the bridge; the
     * constructors already register once.
     */
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /** 依次调用 H5 通过 webResumeCallBack 注册的回调 */
    public void callResumeCallbacks() {
        // Each webResumeCallBack call replaces the whole list, so only the most recently
        // registered names are called.
        for (String callback : resumeCallbacks) {
            if (StringUtils.isNotBlank(callback)) {
                callJsMethod(callback);
            }
        }
    }

    public void setCloseListener(JsBridge2.WebCloseListener closeWeb) {
        closeListener = closeWeb;
    }


    public void setTitleStyleListener(WebTitleStyleListener listen) {
        this.titleStyleListener = listen;
    }

    public void setImageUploadListener(JsBridge2.ImageUploadListener uploadImgListen) {
        imageUploadListener = uploadImgListen;
    }

    public void setScrollListener(ScrollPositionListener scroll) {
        // Wraps the listener weakly; a new call replaces any earlier reference.
        this.scrollCallbackRef = new WeakReference<>(scroll);
    }

    public void setTotalScrollListener(PageEventListener webTotalScrollYCallBack) {
        totalScrollListener = webTotalScrollYCallBack;
    }

    /**
     * Parses payload.toString() as a JSON object. It returns null for null input or for text that
     * is not an object: for example, "abc" or "[1]" makes JSONObject throw, the stack trace is
     * printed, and null comes back.
     */
    public JSONObject parseJson(Object jsonData) {
        if (jsonData == null) {
            return null;
        }

        String jsonString = jsonData.toString();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     *  通知页面执行返回
     */
    @JavascriptInterface
    public void back(Object msg) {
        // The payload is ignored; the back notification goes to the main thread only when
        // webFragmentListener exists.
        if (null != webFragmentListener) {
            mainHandler.post(JsBridge2.this::notifyFragmentBack);
        }
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     *   根据包名检测App是否已安装
     * @param msg {"packageName":"包名"}
     */
    @JavascriptInterface
    public boolean checkApkInstalled(Object msg) {
        // A missing packageName is checked as "", and an unparsable payload returns false without
        // any lookup.
        JSONObject jsonObj = this.parseJson(msg);
        if (jsonObj != null) {
            String packageName = jsonObj.optString("packageName", "");
            return AppInstallUtils.INSTANCE.getInstance().isInstalled(packageName);
        }
        return false;
    }

    @JavascriptInterface
    public void closeWebView(Object msg) {
        // Priority order is as follows. First, webFragmentListener closes the fragment and the
        // payload is ignored. Otherwise a parsable payload is required, and then closeListener is
        // called directly on the calling thread, or, with no closeListener, goBackOrFinish runs on
        // the main thread.
        if (null != webFragmentListener) {
            mainHandler.post(JsBridge2.this::closeFragment);
            return;
        }
        JSONObject jsonObj = this.parseJson(msg);
        if (jsonObj != null) {
            if (null != closeListener) {
                closeListener.close();
            } else if (null != activity) {
                ThreadUtils.INSTANCE.runOnMain(() -> goBackOrFinish());
            }
        }
    }

    @JavascriptInterface
    public Object getDevice(Object msg) {
        // Returns whatever StatsReporter builds, unchanged, to the page.
        return StatsReporter.buildDeviceInfo();
    }

    @JavascriptInterface
    public String getStatusBarHeight(Object msg) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Converts the status bar height from pixels to dp. For example, 72 px at density 3 gives
        // {"height":24}.
        jsonObject.put("height", SizeUtils.px2dp(WindowUtils.getStatusBarHeight(MyApplication.INSTANCE.getApplicationContext())));
        return jsonObject.toString();
    }

    @JavascriptInterface
    public Object getUser(Object msg) {
        return StatsReporter.buildUserInfo();
    }

    @JavascriptInterface
    public boolean isAliPayInstalled(Object msg) {
        // Checks one fixed package name through AppInstallUtils; the payload is ignored.
        return AppInstallUtils.INSTANCE.getInstance().isInstalled("com.eg.android.AlipayGphone");
    }

    @JavascriptInterface
    public Object isAppInstalled(Object message) {
        JSONObject jsonObj = this.parseJson(message);
        if (jsonObj != null) {
            // 获取包名
            String packageName = jsonObj.optString("packageName");
            PackageManager packageManager = activity.getPackageManager();
            try {
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                return "true";
            } catch (PackageManager.NameNotFoundException e) {
                return "false";
            }
        }
        return "false";
    }

    @JavascriptInterface
    public boolean isWeChatInstalled(Object msg) {
        return AppInstallUtils.INSTANCE.getInstance().isInstalled("com.tencent.mm");
    }

    /**
     * 发送小游戏排序刷新通知
     */
    @JavascriptInterface
    public void jumpSortMiniGame(Object data) {
        // Uses AppManager's current activity, not this bridge's activity, and skips the post when
        // there is none or it is finishing; the payload is ignored.
        Activity activity = AppManager.Companion.getLazyInstance().getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(JsBridge2::postSortGameRefresh);
        }
    }

    /**
     * H5 统一跳转入口
     * 保存 callback 与 cancelCallback，登录成功或取消后调用对应回调。
     */
    @JavascriptInterface
    public void logicJump(Object data) {
        // Each call overwrites both saved login callbacks, and a missing key stores "", which
        // turns that callback off. The whole JSON is then handed to JumpManager on the calling
        // thread.
        JSONObject jumpJson = this.parseJson(data);
        loginSuccessCallback = jumpJson.optString("callback", "");
        loginCancelCallback = jumpJson.optString("cancelCallback", "");
        JumpManager.Companion.getInstanceLazy().handleJump(activity, jumpJson);
    }

    /**
     * 小游戏状态
     */
    @JavascriptInterface
    public boolean miniGameStatus(Object data) {
        // Answers from MiniGameUtils alone; the payload is ignored.
        return MiniGameUtils.INSTANCE.isSupported();
    }

    @JavascriptInterface
    public void openMiniGame(Object data) {
        try {
            // Only a String payload is handled; Gson maps it to MiniGameVo, and parse errors are
            // caught and printed.
            if (data instanceof String) {
                MiniGameVo miniGameVo = GsonUtils.fromJson((String) data, MiniGameVo.class);
                Activity activity = AppManager.Companion.getLazyInstance().getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> launchMiniGame(miniGameVo));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openWebActivity(Object msg) {
        JSONObject jsonObj = this.parseJson(msg);
        if (jsonObj != null) {
            String url = jsonObj.optString("url");

            // Opens a full CommonWebActivity on the main thread; a missing url is passed as "".
            mainHandler.post(() -> openCommonWebActivity(url));
        }
    }
    @JavascriptInterface
    public void openWebDialog(Object msg) {
        JSONObject jsonObj = this.parseJson(msg);
        if (jsonObj != null) {
            String url = jsonObj.optString("url");
            // tans defaults to false when absent or not a boolean.
            boolean tans = jsonObj.optBoolean("tans",false);
            mainHandler.post(() -> showWebDialog(url,tans));
        }
    }

    @JavascriptInterface
    public void openWebView(Object msg) {
        JSONObject jsonObj = this.parseJson(msg);
        if (jsonObj != null) {
            String url = jsonObj.optString("url");
            boolean tans = jsonObj.optBoolean("tans",false);
            // With a fragment listener the url opens in a WebDialog that honours tans; otherwise
            // it opens in CommonWebActivity and tans is unused.
            if (null != webFragmentListener) {// 判断类型
                mainHandler.post(() -> showWebDialogWithFlag(url, tans));
            } else {
                mainHandler.post(() -> openCommonWebPage(url));
            }
        }
    }
    @JavascriptInterface
    public void refreshWebFragment(Object msg) {
        // Posts an empty string under the refresh_web_fragment tag to every registered EventBus
        // subscriber; the payload is ignored.
        EventBus.getDefault().post("", "refresh_web_fragment");
    }

    @JavascriptInterface
    public void reportEvent(Object msg) {
        Gson gson = new Gson();
        try {
            // Expects {"event_id": ..., "ext": {...}}. A missing event_id throws a
            // NullPointerException here, which is caught and printed, and no event is sent.
            JsonObject jsonObject = gson.fromJson(msg.toString(), JsonObject.class);

            String eventId = jsonObject.get("event_id").getAsString();
            // The anonymous TypeToken subclass keeps the generic Map<String, Object> type. Gson
            // then reads JSON numbers as Double, so {"n":1} arrives as n=1.0, and a missing ext
            // yields a null map.
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            Map<String, Object> ext = gson.fromJson(jsonObject.get("ext"), type);

            EventTracker.INSTANCE.sendEvent(eventId, "h5", ext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void reportUMengEvent(Object msg) {
        String str = msg.toString();
        Gson gson = new Gson();
        try {
            JsonObject jsonObject = gson.fromJson(msg.toString(), JsonObject.class);

            String eventId = jsonObject.get("event_id").getAsString();
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            // Parameters come from "params" here, not "ext"; a missing key also gives a null map.
            Map<String, Object> paramsMap = gson.fromJson(jsonObject.get("params"), type);
            // Non-empty params are sent with the application context; empty or missing params send
            // null with the activity instead.
            if (paramsMap != null && !paramsMap.isEmpty()) {
                UmengTracker.INSTANCE.trackEvent(activity.getApplicationContext(), eventId, paramsMap);
            } else {
                UmengTracker.INSTANCE.trackEvent(activity, eventId, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void scrollWeb(Object msg) {
        try {
            JSONObject jsonObj = this.parseJson(msg);
            // A missing scrollY reads as 0. The weak scroll listener is called on the calling
            // thread, while the total-scroll listener is called on the main thread.
            int scrollY = jsonObj.optInt("scrollY");
            if (scrollCallbackRef != null && scrollCallbackRef.get() != null) {
                scrollCallbackRef.get().onScroll(scrollY);
            }
            if (totalScrollListener != null) {
                ThreadUtils.INSTANCE.runOnMain(() -> notifyTotalScroll(scrollY));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fragment自定义按钮
     */
    @JavascriptInterface
    public void setActionButton(Object msg) {
        // Missing fields default to "" and textSize to 0; the payload is read on the calling
        // thread, and only the listener call is posted to the main thread.
        if (null != webFragmentListener) {
            JSONObject jsonObj = this.parseJson(msg);
            String text = jsonObj.optString("text");
            float textSize = (float) jsonObj.optDouble("textSize", 0);
            String textColor = jsonObj.optString("textColor");
            String callback = jsonObj.optString("callback");
            ActionButtonInfo actionButtonInfo = new ActionButtonInfo(text, textSize, textColor, callback);
            mainHandler.post(() -> applyActionButton(actionButtonInfo));
        }
    }

    

    @JavascriptInterface
    public void setFullScreenStyle(Object msg) {
        JSONObject jsonObj = this.parseJson(msg);
        if (jsonObj != null) {
            String bgColor = jsonObj.optString("bgColor");
            String iconColor = jsonObj.optString("icon");
            // The handler name is saved even when no totalScrollListener is set, and each call
            // overwrites it. invokePendingCallHandler fires it later.
            pendingCallHandler = jsonObj.optString("callHandler");
            if (null != totalScrollListener) {
                ThreadUtils.INSTANCE.runOnMain(() -> applyFullScreenStyle(bgColor, iconColor));
            }
        }
    }
    
    @JavascriptInterface
    public void setLeftTittleStyle(Object msg) {
        JSONObject jsonObj = this.parseJson(msg);
        try {
            // status defaults to 2 and the text fields to ""; exceptions are caught so a bad
            // payload only prints a trace.
            int type = jsonObj.optInt("status", 2);
            String showTitle = jsonObj.optString("title", "");
            String titText = jsonObj.optString("label", "");
            String titColor = jsonObj.optString("labelBgColor", "");
            if (null != titleStyleListener) {
                ThreadUtils.INSTANCE.runOnMain(() -> applyLeftTitleStyle(showTitle, titText, titColor, type));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void setMaxUpImageSize(Object msg) {
        // Only positive values are forwarded, so the current limits stay as they are for missing
        // ones. For example, {"maxLoadImageSize":0,"upLoadSize":5} calls only setMaxUpLoadSize(5).
        if (null != imageUploadListener) {
            JSONObject jsonObj = this.parseJson(msg);
            int loadSize = jsonObj.optInt("maxLoadImageSize", 0);
            int upLoadSize = jsonObj.optInt("upLoadSize", 0);

            if (loadSize > 0)
                imageUploadListener.setMaxLoadImageSize(loadSize);
            if (upLoadSize > 0)
                imageUploadListener.setMaxUpLoadSize(upLoadSize);
        }
    }

    @JavascriptInterface
    public void setTitle(Object msg) {
        if (null != webFragmentListener) {
            JSONObject jsonObj = this.parseJson(msg);
            // A missing title is posted as "".
            String title = jsonObj.optString("title");
            mainHandler.post(() -> applyTitle(title));
        }
    }

    @JavascriptInterface
    public void setTitleBackground(Object msg) {
        // Without a fragment listener there is nowhere to apply the colour, so the payload is not
        // parsed.
        if (null == webFragmentListener) {
            return;
        }
        JSONObject jsonObj = this.parseJson(msg);
        String color = jsonObj.optString("color");
        mainHandler.post(() -> applyTitleBackground(color));
    }

    @JavascriptInterface
    public void showMessage(Object msg) {
        // Shows the raw payload text, without JSON parsing.
        ToastUtils2.INSTANCE.showMessage(activity, msg.toString());
    }

    @JavascriptInterface
    public void showPayLoadDialog(Object msg) {
        JSONObject jsonObj = this.parseJson(msg);
        if (jsonObj != null) {
            // The parsed object is read on the main thread inside showPayDialog.
            mainHandler.post(() -> showPayDialog(jsonObj));
        }
    }

    /**
     * Replaces the saved pay callback, with "" when the key is missing. Any dialog still showing
     * is dismissed first, so at most one PayDialog from this bridge is visible.
     */
    private void showPayDialog(JSONObject jsonObj) {
        String payUrl = jsonObj.optString("payUrl", "");
        payCallback = jsonObj.optString("checkPayCallBack");
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        payDialog = new PayDialog(activity, payUrl);
        payDialog.show();
    }

    /**
     * 调用 H5 传入的支付检查回调，调用后清空
     */
    public void invokePayCallback() {
        // One-shot: the name is cleared after the call, so repeated calls do nothing until
        // showPayLoadDialog saves a new one.
        if (!TextUtils.isEmpty(payCallback)) {
            webView.callHandler(payCallback, null, null);
            payCallback = "";
        }
    }

    /**
     * 注册页面恢复时调用的回调方法名。
     * 参数格式：{ "callback": ["fnName1", "fnName2"] }
     */
    @JavascriptInterface
    public void webResumeCallBack(Object data) {
        // The list is cleared before parsing, so an invalid payload leaves no callbacks
        // registered.
        resumeCallbacks.clear();
        try {
            JSONObject json = this.parseJson(data);
            if (json != null) {
                org.json.JSONArray arr = json.optJSONArray("callback");
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        Object item = arr.get(i);
                        // Non-string entries are skipped; for example, ["a",1,"b"] registers a and
                        // b in that order.
                        if (item instanceof String) {
                            resumeCallbacks.add((String) item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行 H5 通过 setFullScreenStyle 传入的 callHandler 方法，调用后清空
     */
    public void invokePendingCallHandler() {
        // One-shot like invokePayCallback: the name is reset to "" after it is called once.
        if (StringUtils.isNotBlank(pendingCallHandler)) {
            callJsMethod(pendingCallHandler);
            pendingCallHandler = "";
        }
    }
}
