/*
 * Hosts a single web page in a WebView and wires the page to native UI: the title bar, an optional
 * custom top bar, a close button and the device media picker. Static start helpers check
 * connectivity and pass the URL and display flags as Intent extras. initView reads those extras,
 * applies any full-screen style taken from the URL query, installs the WebView clients and JS
 * bridges, and then loads the URL. Event-bus subscribers and bridge listeners restyle the bars
 * while the page runs. File-chooser requests park their WebView callback in static fields until
 * openMediaPicker's result, cancel or permission failure answers it.
 */
package com.tellerel.core.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.annotation.SuppressLint;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.tellerel.core.R;
import com.tellerel.core.beans.WebLeftTitleStyle;
import com.tellerel.core.beans.WebRightButtonEvent;
import com.tellerel.core.bridge.JsBridge2;
import com.tellerel.core.bridge.PayJsBridge;
import com.tellerel.core.databinding.ActivityWebBinding;
import com.tellerel.core.uicustom.TitleLayout;
import com.tellerel.core.utils.NetworkChecker;
import app.permission.PermissionUtils;
import com.tellerel.core.utils.ScreenUtils;
import com.tellerel.core.utils.StringUtils;
import com.tellerel.core.utils.WindowUtils;
import com.tellerel.core.utils.eye.StatusBarHelper;
import com.tellerel.core.utils.image.GlideImageLoader;
import com.tellerel.core.utils.image.ImageLoader;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import app.download.PageEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.jetbrains.anko.ToastsKt;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import webview.WebViewConfigurator;

public class WebActivity extends BaseActivity {
    private final static String KEY_DOWNLOAD_TRACK = "key_download_track";
    /**
     * Pending multi-file callback from onShowFileChooser. It is static, so it is shared by every
     * instance, and it must be answered exactly once and then cleared so that the WebView can open
     * a chooser again.
     */
    public static ValueCallback<Uri[]> fileChooserCallbacks;
    /**
     * Static upper bound on media picks, set by the bridge's ImageUploadListener. Because it is
     * static, a value set by one page carries over to later instances.
     */
    private static int maxSelectCount = 1;
    private final int MEDIA_TYPE_IMAGE = WebViewConfigurator.TYPE_IMAGE;
    private final int MEDIA_TYPE_VIDEO = WebViewConfigurator.TYPE_VIDEO;
    private final int MEDIA_TYPE_ALL = WebViewConfigurator.TYPE_ALL;
    ActivityWebBinding binding;
    Intent intent;
    String url = "";
    /**
     * Media filter used by openMediaPicker. onShowFileChooser overwrites it only when the page
     * supplies accept types, so a chooser request without them reuses the previous filter.
     */
    private int acceptType = MEDIA_TYPE_ALL;
    private boolean fullScreen = false;
    private boolean transparent = false;
    private boolean noTitle;
    private String account = "";
    /**
     * True only between onResume and onPause. handleRightButtonEvent drops events while it is
     * false.
     */
    private boolean resumed = false;
    private JsBridge2 jsBridge;
    private String configTitle = "";
    private int channelType = -1;
    private int channelGameId = 0;
    private boolean shouldRefresh = true;
    private WebRightButtonEvent rightButtonEvent;
    /**
     * Count of files the page reports as already uploaded. openMediaPicker subtracts it from
     * maxSelectCount to get the remaining picks.
     */
    private int selectedCount = 0;
    private boolean showOnlyClose = false;
    private int screenFullStyle;
    /**
     * Guards the first load so the initial URL is first checked by the client's override logic and
     * can end the activity instead of loading.
     */
    private boolean firstLoad = true;

    /**
     * Click handler for the custom top bar's back view. It is registered only in initBridgeScroll.
     */
    private void onBackClick(View view) {

        goBackOrFinish();


    }

    private void onCloseClick() {
        finish();
    }

    /**
     * Passed to the JS bridge as its title-style listener, so the page can restyle the left side
     * of the title bar.
     */
    private void applyTitleStyle(WebLeftTitleStyle style) {

        if (binding.titleLayout != null) {
            binding.titleLayout.setTittleStyle(style);
        }


    }

    // 返回，带强制关闭
    private void goBackOrFinish() {
        // Walks back through WebView history first and only closes the activity once there is no
        // history left.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            finish();
        }
    }

    /** 处理右上角按钮配置 */
    @Subscriber(tag = "web_right_button", mode = ThreadMode.MAIN)
    private void handleRightButtonEvent(WebRightButtonEvent event) {
        // Events that arrive while the activity is not in the foreground are ignored and do not
        // replace the stored rightButtonEvent.
        if (!resumed) return;
        // Kept so that onRightClick can later call the JS method named by the event.
        rightButtonEvent = event;
        // 分享图标优先级最高
        if (event.getIconType() == 1) {
            binding.titleLayout.setRightButton(R.drawable.icon_black_share, "");
            return;
        }
        // 显示图标按钮
        if (event.getType() == 2 && StringUtils.isValidUrl(event.getIconUrl())) {
            binding.titleLayout.setRight1ImageStyle(event.getIconUrl());
            return;
        }
        // 默认为文字按钮
        binding.titleLayout.setRightButton(0, event.getName());
        // 文字颜色
        int textColor;
        // Color.parseColor throws on strings it cannot parse, such as "red1". The catch falls back
        // to black, and so does an empty color.
        try {
            textColor = !TextUtils.isEmpty(event.getTextColor()) ? Color.parseColor(event.getTextColor()) : ContextCompat.getColor(this, R.color.black);
        } catch (Exception e) {
            textColor = ContextCompat.getColor(this, R.color.black);
        }
        binding.titleLayout.setRightTextColor(textColor);

        // 按钮背景色
        binding.titleLayout.setRightTitleBgColor(ContextCompat.getColor(this, R.color.transparent));
        if (event.getType() == 1) {
            int bgColor;
            try {
                // A type-1 text button gets a filled background. An empty or unparseable color
                // falls back to the app color.
                bgColor = !TextUtils.isEmpty(event.getBgColor()) ? Color.parseColor(event.getBgColor()) : ContextCompat.getColor(this, R.color.appColor);
            } catch (Exception e) {
                bgColor = ContextCompat.getColor(this, R.color.appColor);
            }
            binding.titleLayout.setRightTitleBgColor(bgColor);
        }
    }

    /**
     * Answers whichever callback is pending with null, which the WebView treats as a cancelled
     * choice, and clears it. The newer multi-file callback is checked first, and at most one of
     * the two is answered.
     */
    private void resetFileCallbacks() {


        if (fileChooserCallbacks != null) { //  新版本上传文件回调
            fileChooserCallbacks.onReceiveValue(null);
            fileChooserCallbacks = null;
        } else if (uploadMessage != null) {


            uploadMessage.onReceiveValue(null);
            uploadMessage = null;

        }


    }

    private void applyFullScreenStyle(String url) {
        // The content height is set to the full screen height before the query is examined, so
        // this applies even when the URL has no style parameter.
        binding.contentLayout.getLayoutParams().height = ScreenUtils.INSTANCE.getScreenHeight(this);

        Map<String, String> queryParams = StringUtils.parseQueryParams(url);
        // A "fullscreen" parameter takes priority, and "screenFullStyle" is read only when it is
        // absent. With "?fullscreen=1" the title bar is hidden and the status bar becomes
        // transparent with light text. With "?fullscreen=2" the system bars are hidden instead.
        if (queryParams.containsKey("fullscreen")) {
            screenFullStyle = StringUtils.parseInt(queryParams.get("fullscreen"));
            // A parsed value of -1 returns early, leaving the title bar and status bar untouched.
            if (screenFullStyle == -1) {
                return;
            }
            binding.titleLayout.setVisibility(View.GONE);
            if (screenFullStyle == 1) {
                StatusBarHelper.setStatusBarColorCompat(this, Color.TRANSPARENT);
                StatusBarHelper.applyBlackStatusBarText(this, false);
            } else if (screenFullStyle == 2) { // 沉浸式
                StatusBarHelper.hideSystemBars(this);
            }
        } else if (queryParams.containsKey("screenFullStyle")) {
            // Only values 4 and 5 change anything here. Both replace the title bar with the custom
            // top bar under a transparent status bar. Style 4 pairs a white title with light
            // status text, and style 5 pairs dark status text with a black icon.
            screenFullStyle = StringUtils.parseInt(queryParams.get("screenFullStyle"));
            // 隐藏标题栏
            if (screenFullStyle == 4 || screenFullStyle == 5) {
                binding.titleLayout.setVisibility(View.GONE);
                StatusBarHelper.setStatusBarColorCompat(this, Color.TRANSPARENT);
                // 设置状态栏文字颜色为黑白
                if (screenFullStyle == 4) {
                    binding.topBarTitle.setTextColor(ContextCompat.getColor(this,com.tellerel.core.R.color.white));
                    StatusBarHelper.applyBlackStatusBarText(this, false);
                } else {
                    StatusBarHelper.applyBlackStatusBarText(this, true);
                    binding.topBarIcon.setImageDrawable(ContextCompat.getDrawable(this, com.tellerel.core.R.drawable.ic_black));
                }
                binding.topBarLayout.setVisibility(View.VISIBLE);

                // The spacer is sized to the status-bar height, so the custom top bar sits below
                // the transparent status bar instead of under it.
                binding.statusBarSpace.getLayoutParams().height = WindowUtils.getStatusBarHeight(this);

                // 默认初始化透明色
                binding.topBar.setAlpha(0);
            }
        }
    }

    /**
     * Opens the gallery to answer the pending file-chooser callback. Every exit path (missing
     * permission, cancel, empty result, or all paths filtered out) goes through
     * resetFileCallbacks, so the WebView is never left waiting.
     */
    private void openMediaPicker(int specificType) {

        if (!PermissionUtils.INSTANCE.hasMediaPermission(this, true)) {
            resetFileCallbacks();
            return;
        }


        // Any type other than video or all falls back to images only.
        int mimeType = SelectMimeType.ofImage();
        if (specificType == MEDIA_TYPE_VIDEO) {
            mimeType = SelectMimeType.ofVideo();
        } else if (specificType == MEDIA_TYPE_ALL) {
            mimeType = SelectMimeType.ofAll();
        }

        PictureSelector.create(this)
                .openGallery(mimeType)
                .isDisplayCamera(false)
                .setImageEngine(GlideImageLoader.getInstance())
                .setMaxSelectNum(maxSelectCount - selectedCount)
                .setSelectorUIStyle(ScreenUtils.getPickerOption())
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {


                        if (result != null && result.size() != 0) {
                            ArrayList<String> filteredPaths = new ArrayList<>();

                            for (int i = 0; i < result.size(); i++) {
                                String availablePath = result.get(i).getAvailablePath();

                                // Paths the utility rejects are dropped. If every path is dropped,
                                // the chooser is cancelled below rather than answered with an
                                // empty array.
                                if (StringUtils.isInvalidPath(availablePath)) {
                                    continue;
                                }

                                filteredPaths.add(availablePath);
                            }

                            if (filteredPaths.size() == 0) {
                                resetFileCallbacks();
                                return;
                            }

                            Uri[] uris = new Uri[filteredPaths.size()];

                            for (int i = 0; i < filteredPaths.size(); i++) {
                                if (fileChooserCallbacks != null) {

                                    uris[i] = Uri.fromFile(new File(filteredPaths.get(i)));
                                } else if (uploadMessage != null) {

                                    uris[i] = Uri.parse("file:///" + filteredPaths.get(i));
                                }
                            }


                            if (fileChooserCallbacks != null) {
                                fileChooserCallbacks.onReceiveValue(uris);
                                fileChooserCallbacks = null;
                            } else if (uploadMessage != null) {
                                // The single-URI callback accepts only one file, so only the first
                                // picked file is delivered even when several were chosen.
                                uploadMessage.onReceiveValue(uris[0]);
                                uploadMessage = null;
                            }


                        } else {

                            resetFileCallbacks();
                        }


                    }

                    @Override
                    public void onCancel() {


                        resetFileCallbacks();


                    }


                });


    }

    /**
     * Set in onShowCustomView and notified in onHideCustomView so the WebView can end its
     * full-screen custom view.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Swaps the WebView and title bar for the page's custom view, such as full-screen video, and
     * back again. Hiding makes the title bar visible no matter what noTitle or the full-screen
     * style had set.
     */
    private void toggleCustomView(boolean show, View view) {

        if (show && view != null) {
            // Show the custom view and hide other elements
            binding.webView.setVisibility(View.GONE);
            binding.customViewContainer.setVisibility(View.VISIBLE);
            binding.customViewContainer.addView(view);
            binding.titleLayout.setVisibility(View.GONE); // Hide the title layout
        } else {
            // Hide the custom view and show other elements
            binding.titleLayout.setVisibility(View.VISIBLE);
            binding.webView.setVisibility(View.VISIBLE);
            binding.customViewContainer.setVisibility(View.GONE);
            binding.customViewContainer.removeAllViews(); // Remove the custom view
        }
    }

    /**
     * Caps titles at ten characters plus an ellipsis. For example, "abcdefghijkl" (12 chars)
     * becomes "abcdefghij...", while null becomes an empty string.
     */
    private String shortenTitle(String title) {
        if (title == null) {
            return "";
        }
        int maxLength = 10; // Maximum length of the shortened title
        if (title.length() > maxLength) {
            return title.substring(0, maxLength) + "...";
        }
        return title;
    }

    private void initBridgeScroll() {
        // Applies only to style 4. It depends on jsBridge already existing and on screenFullStyle
        // having been set by applyFullScreenStyle, so initView calls it after both.
        if (screenFullStyle == 4) {
            jsBridge.setTotalScrollListener(new PageEventListener() {
                @Override
                public void onPageChanged(int offY) {
                    // The top bar's alpha rises linearly with the page scroll offset. For example,
                    // an offset of 150 gives 0.5, and an offset of 300 makes it fully opaque.
                    binding.topBar.setAlpha(offY / 300f);
                }

                private void onIconClick(View v) {
                    jsBridge.invokePendingCallHandler();
                }

                @Override
                public void onPageInfoChanged(String color, String icon) {
                    // A color that cannot be parsed is rethrown unchecked rather than ignored.
                    try {

                        if (StringUtils.isNotEmpty(color)) {
                            int colorValue = Color.parseColor(color);
                            binding.topBar.setBackgroundColor(colorValue);
                        }
                        if (StringUtils.isValidUrl(icon)) {
                            ImageLoader.loadIntoView(binding.topBarIcon, icon, null);
                            // A valid icon URL also makes the icon clickable, and the click runs
                            // the bridge's pending call handler.
                            binding.topBarIcon.setOnClickListener(this::onIconClick);
                        }

                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            });

            binding.topBarBack.setOnClickListener(this::onBackClick);
        }
    }

    /// 判断URL是否是外部调启的页面
    private boolean isExternalScheme(String url) {
        // URLs with these prefixes are handed to other apps instead of the WebView. The prefixes
        // are matched case-sensitively.
        return url.startsWith("weixin://")
                || url.startsWith("alipays://")
                || url.startsWith("mailto:")
                || url.startsWith("tel:")
                || url.startsWith("mqqwpa://");
    }


    public static void startWeb(Context context, String url) {
        startWebWithOptions(context, url, false, false, false);
    }

    /**
     * Without a connection, this shows a toast and does not start the activity. The extra keys set
     * here must match the ones initView reads.
     */
    public static void startWebWithOptions(Context context, String url, boolean noTitle, boolean showOnlyClose, boolean fullScreen) {
        if (!NetworkChecker.Companion.getInstance().isConnected(context)) {
            ToastsKt.toast(context, "请检查网络状态");
            return;
        }

        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("notitle", noTitle);
        intent.putExtra("showOnlyClose", showOnlyClose);
        intent.putExtra("fullScreen", fullScreen);
        context.startActivity(intent);
    }


    /**
     * Same as startWebWithOptions, plus the "transparent" flag, which initView uses to clear the
     * backgrounds and hide the progress bar.
     */
    public static void startWebTransparent(Context context, String url, boolean noTitle, boolean showOnlyClose, boolean fullScreen, boolean isTransparent) {
        if (!NetworkChecker.Companion.getInstance().isConnected(context)) {
            ToastsKt.toast(context, "请检查网络状态");
            return;
        }

        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("notitle", noTitle);
        intent.putExtra("showOnlyClose", showOnlyClose);
        intent.putExtra("fullScreen", fullScreen);
        intent.putExtra("transparent", isTransparent);
        context.startActivity(intent);
    }


    /**
     * Event-bus handler for a dark title style. The color is parsed before any view is touched, so
     * an invalid color is only logged and leaves the title bar unchanged.
     */
    @Subscriber(tag = "web_dark_style", mode = ThreadMode.MAIN)
    public void onDarkStyle(String color) {
        try {
            int bgColor = Color.parseColor(color);
            binding.titleLayout.getLayoutTitleBinding().backButton.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_white));
            binding.titleLayout.getLayoutTitleBinding().titleText.setTextColor(Color.WHITE);
            binding.titleLayout.getLayoutTitleBinding().getRoot().setBackgroundColor(bgColor);
            StatusBarHelper.setStatusBarColorCompat(this, bgColor);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Light counterpart of onDarkStyle: black back icon and title text over the given background,
     * which is also applied to the status bar.
     */
    @Subscriber(tag = "web_light_style", mode = ThreadMode.MAIN)
    public void onLightStyle(String color) {
        try {
            int bgColor = Color.parseColor(color);
            binding.titleLayout.getLayoutTitleBinding().backButton.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_black));
            binding.titleLayout.getLayoutTitleBinding().titleText.setTextColor(Color.BLACK);
            binding.titleLayout.getLayoutTitleBinding().getRoot().setBackgroundColor(bgColor);
            StatusBarHelper.setStatusBarColorCompat(this, bgColor);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Pending single-URI callback, set by the openFileChooser-style methods. It is static and
     * shared like fileChooserCallbacks and is used only when that field is null.
     */
    public static ValueCallback<Uri> uploadMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated before initView, which reads and configures every view
        // through it.
        binding = ActivityWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (jsBridge != null) {
            // The bridge's event-bus registration is released before the WebView is torn down.
            jsBridge.unregisterEventBus();
        }
        if (binding.webView != null) {
            // The WebView is detached from its parent before destroy(), as WebView requires once
            // it is no longer in use.
            if (binding.webView.getParent() != null) {
                ((ViewGroup) binding.webView.getParent()).removeView(binding.webView);
            }
            binding.titleLayout.setRightTitleBgColor(ContextCompat.getColor(this, R.color.transparent));
            binding.webView.setFocusable(true);
            binding.webView.removeAllViews();
            binding.webView.clearHistory();
            binding.webView.destroy();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first consumes itself to go back in WebView history. With no history, it
        // finishes the activity and still passes the event on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onPause() {
        // Removes a heartbeat that is still pending, so it cannot run while the activity is
        // paused.
        mainHandler.removeCallbacks(heartbeatTask);
        resumed = false;
        binding.webView.onPause();
        super.onPause();
    }

    /**
     * Runs once, about one second after each onResume, asking the bridge to deliver any pending
     * payment callback and the page's resume callbacks. It does not repost itself.
     */
    private final Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            if (jsBridge != null) {
                jsBridge.invokePayCallback();
                jsBridge.callResumeCallbacks();

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        binding.webView.onResume();
        // Because onPause removes this task, a pause within the first second cancels that resume's
        // heartbeat.
        mainHandler.postDelayed(heartbeatTask, 1000);
    }

    public void initView() {
        intent = getIntent();
        noTitle = intent.getBooleanExtra("notitle", false);
        // The channel, title and account extras are read, but none of the start helpers shown set
        // them, so these fields keep their defaults unless another caller adds them.
        channelType = intent.getIntExtra("channelType", -1);
        configTitle = intent.getStringExtra("configTitle");
        channelGameId = intent.getIntExtra("channelGameId", 0);
        showOnlyClose = intent.getBooleanExtra("showOnlyClose", false);
        fullScreen = intent.getBooleanExtra("fullScreen", false);
        transparent = intent.getBooleanExtra("transparent", false);

        if (noTitle) {
            binding.titleLayout.setVisibility(View.GONE);
        }

        if (fullScreen) {
            StatusBarHelper.setStatusBarColorCompat(this, Color.TRANSPARENT);
            StatusBarHelper.applyBlackStatusBarText(this, false);
        }

        // The transparent mode hides the progress bar. The progress handlers skip a bar that is
        // GONE, so it stays hidden for every later load.
        if (transparent) {
            binding.rootLayout.setBackgroundColor(Color.TRANSPARENT);
            binding.progressBar.setVisibility(View.GONE);
            binding.webView.setBackgroundColor(Color.TRANSPARENT);
        }


        url = intent.getStringExtra("url");
        account = intent.getStringExtra("account");


        // Must run before the clients are installed, because onReceivedTitle and initBridgeScroll
        // read the screenFullStyle it sets.
        applyFullScreenStyle(url);
        LogUtils.dTag("WebActivity", "WebActivity url : " + url);


        binding.titleLayout.setTitleText("Corvina");
        binding.titleLayout.setOnTitleListener(new TitleLayout.TitleListener() {

            @Override
            public void onRightClick() {
                // The right button does something only after a configuring event has named a JS
                // method to call.
                if (jsBridge != null && rightButtonEvent != null && !TextUtils.isEmpty(rightButtonEvent.getCalll())) {
                    jsBridge.callJsMethod(rightButtonEvent.getCalll());
                }
            }

            @Override
            public void onLeftClick() {
                goBackOrFinish();
            }

            @Override
            public void onCenterClick() {
                // No additional click handling needed
            }
        });


        binding.webView.setWebViewClient(webViewClient);
        binding.webView.setWebChromeClient(new WebChromeClient() {

            // These openFileChooser variants store the single-URI callback and open the picker.
            // The first uses the current acceptType, while the others parse the accept string they
            // are given.
            public void openFileChooserDefault(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;

                openMediaPicker(acceptType);
            }

            public void openFileChooserWithType(ValueCallback<Uri> uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;

                int acceptTypeParsed = WebViewConfigurator.parseAcceptType(acceptType);

                openMediaPicker(acceptTypeParsed);
            }


            public void openFileChooserWithCapture(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {


                LogUtils.d(" openFileChooser_ acceptType:" + acceptType);
                uploadMessage = uploadMsg;

                int acceptTypeParsed = WebViewConfigurator.parseAcceptType(acceptType);

                openMediaPicker(acceptTypeParsed);
            }

            @Override
            public void onHideCustomView() {
                // The WebView's callback is notified before the layout is restored.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                }
                toggleCustomView(false, null);
                super.onHideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Once the bar is GONE, progress updates stop. A load reaching 100 hides it, and
                // neither this method nor onPageStarted shows it again.
                if (binding.progressBar.getVisibility() == View.GONE) return;

                if (newProgress == 100) {
                    binding.progressBar.setVisibility(View.GONE);
                } else {
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (binding.titleLayout != null) {
                    // Empty titles and the literal text "null" are skipped, so the title bar keeps
                    // its previous text.
                    if (!TextUtils.isEmpty(title) && !TextUtils.equals("null", title)) {

                        binding.titleLayout.setTitleText(shortenTitle(title));
                        // The custom top bar gets the full, unshortened title, but only in styles
                        // 4 and 5 where that bar is shown.
                        if (screenFullStyle == 4 || (screenFullStyle == 5 && StringUtils.isNotEmpty(title))) {
                            binding.topBarTitle.setText(title);
                        }
                    }
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                customViewCallback = callback;
                toggleCustomView(true, view);
                super.onShowCustomView(view, callback);
            }

            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                    // 处理 accept 参数
                    String acceptType = fileChooserParams.getAcceptTypes()[0];

                    LogUtils.d(" onShowFileChooser_ acceptType:" + acceptType);
                    WebActivity.this.acceptType = WebViewConfigurator.parseAcceptType(acceptType);
                }

                WebActivity.fileChooserCallbacks = filePathCallback;
                openMediaPicker(acceptType);
                // Returning true tells the WebView that the callback will be answered, which
                // openMediaPicker or resetFileCallbacks then does.
                return true;
            }

        });
        // JavaScript must be on for the page to use the JS bridges attached below.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setDisplayZoomControls(false);


        PayJsBridge.attachDsBridge(binding.webView, this);
        jsBridge = JsBridge2.create(binding.webView, this);
        jsBridge.setCloseListener(this::onCloseClick);
        jsBridge.setTitleStyleListener(this::applyTitleStyle);
        // The page sets both the maximum number of picks and how many it already holds.
        // openMediaPicker combines the two when it opens the gallery.
        jsBridge.setImageUploadListener(new JsBridge2.ImageUploadListener() {
            @Override
            public void setMaxLoadImageSize(int maxCount) {
                maxSelectCount = maxCount;
            }

            @Override
            public void setMaxUpLoadSize(int count) {
                selectedCount = count;
            }

        });

        initBridgeScroll();


        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setTextZoom(100);
        binding.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        binding.webView.getSettings().setSavePassword(true);
        binding.webView.getSettings().setSaveFormData(true);
        binding.webView.getSettings().setGeolocationEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.requestFocus();

        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // firstLoad starts true and initView runs once per onCreate, so the first branch is the
        // one taken. A URL the client would intercept, such as an external scheme, is opened
        // elsewhere and this activity finishes without loading anything.
        if (firstLoad) {
            firstLoad = false;
            // 判断是不是外部链接
            if (webViewClient.shouldOverrideUrlLoading(binding.webView, url)) {
                finish();
            } else {
                binding.webView.loadUrl(url);

            }
        } else {
            binding.webView.loadUrl(url);

        }
    }

    /**
     * Initialized when the activity is constructed, so it already exists when onCreate calls
     * initView and installs it.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        // Unlike the activity's method of the same name, this close-button handler finishes at
        // once, without going back through history.
        private void onBackClick(View view) {
            finish();
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            if (binding.progressBar != null) {
                if (binding.progressBar.getVisibility() != View.GONE) {
                    binding.progressBar.setVisibility(View.GONE);
                }

            }

            // In close-only mode the close button is shown after each finished page, and tapping
            // it ends the activity.
            if (showOnlyClose) {
                binding.closeButton.setVisibility(View.VISIBLE);
                binding.closeButton.setOnClickListener(this::onBackClick);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (binding.progressBar != null && binding.progressBar.getVisibility() != View.GONE) {
                binding.progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, and there is no path that proceeds.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.dTag("WebActivity", "shouldOverrideUrlLoading url : " + url);
            // This one exact URL is swallowed: returning true means the WebView does not load it.
            if (url.equals("http://www.google.com/")) {
                return true;
            }
            try {
                if (isExternalScheme(url)) {
                    // External schemes are sent to another app with ACTION_VIEW. If no app can
                    // handle the intent, the exception returns false, so the WebView tries the URL
                    // itself.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            // All other URLs fall through to the default handling, which lets the WebView load
            // them in place.
            return super.shouldOverrideUrlLoading(view, url);
        }

    };

}
