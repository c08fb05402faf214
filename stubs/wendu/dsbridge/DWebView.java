/*
 * Stand-in for DSBridge-Android's DWebView (wendu.dsbridge, not served): a WebView whose page calls
 * "namespace.method" through the "_dsbridge" interface reach the object added under that namespace, and
 * whose callHandler runs a named function of the page.
 */
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> objects = new HashMap<>();
    private final Map<Integer, OnReturnValue<?>> handlers = new HashMap<>();
    private int callId;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(this, "_dsbridge");
        addJavascriptObject(new Object() {
            @JavascriptInterface
            public void returnValue(Object data) {
                JSONObject json = (JSONObject) data;
                OnReturnValue<?> handler = json.optBoolean("complete", true)
                        ? handlers.remove(json.optInt("id")) : handlers.get(json.optInt("id"));
                if (handler != null) post(() -> deliver(handler, json.opt("data")));
            }
        }, "_dsb");
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(OnReturnValue<T> handler, Object value) {
        handler.onValue((T) value);
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    /** A page's call: [name] is "namespace.method", [args] the JSON {"data": argument}; answers {"code", "data"}. */
    @JavascriptInterface
    public String call(String name, String args) {
        JSONObject reply = new JSONObject();
        try {
            int dot = name.lastIndexOf('.');
            Object target = objects.get(dot < 0 ? "" : name.substring(0, dot));
            // This stub only looks up methods with a single Object parameter, so an asynchronous
            // method taking a CompletionHandler second is never found, unlike DSBridge, which
            // accepts both forms.
            Method method = target == null ? null : target.getClass().getMethod(name.substring(dot + 1), Object.class);
            if (method == null || !method.isAnnotationPresent(JavascriptInterface.class)) {
                return reply.put("code", -1).put("data", "no method " + name).toString();
            }
            Object data = args == null ? null : new JSONObject(args).opt("data");
            method.setAccessible(true);
            Object result = method.invoke(target, data == JSONObject.NULL ? null : data);
            return reply.put("code", 0).put("data", result == null ? JSONObject.NULL : result).toString();
        } catch (Exception e) {
            return "{\"code\":-1}";
        }
    }

    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        try {
            int id = ++callId;
            if (handler != null) handlers.put(id, handler);
            JSONObject info = new JSONObject().put("method", method).put("callbackId", id)
                    .put("data", new JSONArray(Arrays.asList(args == null ? new Object[0] : args)).toString());
            String script = "window._handleMessageFromNative(" + info + ")";
            // This stub evaluates the call at once, whereas DSBridge queues calls made before the
            // page's bridge has initialised and sends them afterwards.
            post(() -> evaluateJavascript(script, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }
}
