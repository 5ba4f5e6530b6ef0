package org.renvora.sdk;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.renvora.sdk.pf.SdkPlugin;

/**
 * Shared state of the SDK. GameActivity sets it; SdkHelper's JS_ calls and the launch gate read it.
 */
public class _xfxsdk {
    public static Context main_activity;
    public static WebView webView;
    public static FrameLayout webViewLayout;
    public static SdkPlugin plugin;
    public static boolean showPrivacy = true;
    private static Context startedFor;

    /**
     * Called by the launch gate once consent and permissions are done. The gate may call it twice
     * after a permission result, so the plugin starts only once for each game activity.
     */
    public static void initSuccess() {
        if (startedFor == main_activity) {
            return;
        }
        startedFor = main_activity;
        Log.v("xfxsdk", "initSuccess");
        plugin.init();
    }
}
