package org.renvora.sdk.Helper;

import android.webkit.JavascriptInterface;

/**
 * What a page opened by SdkHelper.JS_openWebView calls as window.JsHelper. A verified reward comes
 * back to the page as window.jsRewardCallback().
 */
public class JsHelper {

    @JavascriptInterface
    public void showReward() {
        SdkHelper.JS_showReward("");
    }

    @JavascriptInterface
    public void closeWebView() {
        SdkHelper.JS_closeWebView();
    }
}
