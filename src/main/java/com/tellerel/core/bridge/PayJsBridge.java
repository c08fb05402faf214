/*
 * Gives payment pages a smaller bridge than JsBridge2: device and user info, two fixed install
 * checks, and toast messages. It can be attached to a plain WebView through
 * addJavascriptInterface, under a fixed or caller-given namespace, or to a DWebView through
 * addJavascriptObject under a separate namespace. attach and attachDsBridge catch and print
 * registration errors and still return the bridge; attachWithNamespace lets them propagate.
 */
package com.tellerel.core.bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tellerel.core.utils.ApkInstallUtils;
import com.tellerel.core.utils.ToastUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import app.stats.StatsReporter;
import wendu.dsbridge.DWebView;

/**
 * JS桥接注入对象，用于与H5页面进行交互
 */
public class PayJsBridge {
    WebView webView;
    PayCloseListener closeListener;
    Activity activity;

    /**
     * 当前页面的URL
     */
    protected String currentUrl = "";

    public PayJsBridge(Activity activity, WebView webView){
        this.activity = activity;
        this.webView =  webView;
    }

    public void release(){

    }

    public static PayJsBridge attach(WebView webView, Activity activity) {
        PayJsBridge bridge = new PayJsBridge(activity, webView);
        try {
            // Uses the platform interface, so pages call the methods as a global object under the
            // fixed namespace.
            webView.addJavascriptInterface(bridge, "wehayoo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bridge;
    }
    public static PayJsBridge attachDsBridge(DWebView webView, Activity activity) {
        PayJsBridge bridge = new PayJsBridge(activity, webView);
        try {
            // Registers through DSBridge under its own namespace, separate from the plain-WebView
            // one.
            webView.addJavascriptObject(bridge, "PayJsApi");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bridge;
    }

    public static PayJsBridge attachWithNamespace(WebView webView, Activity activity, String namespace) {
        PayJsBridge bridge = new PayJsBridge(activity, webView);
        webView.addJavascriptInterface(bridge, namespace);
        return bridge;
    }

    public void setCloseListener(PayJsBridge.PayCloseListener closeWeb) {
        closeListener = closeWeb;
    }



    /**
     * Returns null for null input or text that is not a JSON object; the parse error is printed.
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
     *  H5获取设备信息
     */
    @JavascriptInterface
    public Object getDevice(Object msg) {
        return StatsReporter.buildDeviceInfo();
    }

    /**
     *  h5获取用户信息
     */
    @JavascriptInterface
    public Object getUser(Object msg) {
        return StatsReporter.buildUserInfo();
    }

    /**
     *  h5获取是否存在支付宝App
     */
    @JavascriptInterface
    public boolean isAliPayInstalled(Object msg) {
        // Prints the raw payload to standard output before checking one fixed package name through
        // ApkInstallUtils.
        System.out.println(msg);
        return ApkInstallUtils.INSTANCE.isInstalled("com.eg.android.AlipayGphone");
    }

    /**
     * h5获取是否存在微信App
     */
    @JavascriptInterface
    public boolean isWeChatInstalled(Object msg) {
        System.out.println(msg);
        return ApkInstallUtils.INSTANCE.isInstalled("com.tencent.mm");
    }

    @JavascriptInterface
    public void showMessage(Object msg) {
        // Shows the payload's toString() in the activity without parsing it.
        ToastUtils2.INSTANCE.showMessage(activity, msg.toString());
    }

    public interface PayCloseListener {
        void close();
    }

}
