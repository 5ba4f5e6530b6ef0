/*
 * Bridges the Android host with script code running in the Cocos2d-x engine or in an optional
 * WebView. The native* methods take events from the native side, move onto the GL thread with
 * runOnGLThread and run a JavaScript call string through Cocos2dxJavascriptJavaBridge. The JS_*
 * methods are called from script: they read package info and manifest meta-data, pass ad requests
 * to _xfxsdk.plugin, and start intents. Every path reads the static _xfxsdk.main_activity, so it
 * must be set before any call. The WebView methods create and clear the shared _xfxsdk.webView on
 * the UI thread, and nativeVerifyRewardAd checks that field to decide where the reward callback
 * goes.
 */
package org.renvora.sdk.Helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.renvora.sdk._xfxsdk;
import org.renvora.sdk.privacy.PrivacyPolicyActivity;
import org.renvora.sdk.xfxsdk;

public class SdkHelper {
    /**
     * Shared log tag. JS_postEvent and the version lookups log under other tags.
     */
    public static String TAG = "xfxsdk";

    /**
     * Callers may be on any thread, so the script call is queued on the GL thread, where the
     * Cocos2d-x script engine runs. The result is placed as-is between single quotes.
     */
    public static void nativeLoginCallback(final String result) {
        Log.v(TAG, "登录" + result);
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // For example, a result of ok evaluates mk.Sdk.loginCallback('ok').
                Cocos2dxJavascriptJavaBridge.evalString("mk.Sdk.loginCallback('" + result + "')");
            }
        });
    }

    public static void nativeShowNativeAd(final String posId,final String adId) {
        Log.v(TAG, "显示原生广告");
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // For example, posId p1 and adId a2 evaluate xfx.GAd.jniShowNativeAd('p1', 'a2').
                Cocos2dxJavascriptJavaBridge.evalString("xfx.GAd.jniShowNativeAd('" + posId + "', '" + adId + "')");
            }
        });
    }

    public static void nativeShowNativeBottomAd(final String posId,final String adId) {
        Log.v(TAG, "显示原生广告");
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("xfx.GAd.jniShowNativeBottomAd('" + posId + "', '" + adId + "')");
            }
        });
    }

    /**
     * Sends the reward confirmation to whichever front end is active. If a WebView is open, the
     * page's window.jsRewardCallback receives it. Otherwise the engine's xfx.GAd.jniRewardAdVerify
     * receives it.
     */
    public static void nativeVerifyRewardAd() {
        Log.v(TAG, "奖励广告");
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                final WebView webView = _xfxsdk.webView;
                if (webView != null) {
                    Log.v(TAG, "当前网页状态");
                    // This runs on the GL thread, but the WebView was created on the UI thread in
                    // JS_openWebView. post moves the call back to the thread that owns the view.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The page's return value is delivered to this callback and ignored.
                            webView.evaluateJavascript("javascript:window.jsRewardCallback()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                }
                            });
                        }
                    });

                }else{
                    Log.v(TAG, "当前原生状态");
                    // Reached only when no WebView is open, for example after JS_closeWebView has
                    // set the field to null.
                    Cocos2dxJavascriptJavaBridge.evalString("xfx.GAd.jniRewardAdVerify()");
                }
            }
        });
    }

    public static void nativeLoadRewardAdSuccess() {
        Log.v(TAG, "广告加载成功");
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("mk.Ad.jniLoadRewardVideoAdSuccess()");
            }
        });
    }

    /**
     * reason is only logged. Only error is passed to script.
     */
    public static void nativeLoadRewardAdError(String reason,final String error) {
        Log.v(TAG, "广告加载失败 = " +reason);
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // JSONObject.quote wraps the text in double quotes and escapes it, so the error
                // a"b becomes the argument "a\"b".
                Cocos2dxJavascriptJavaBridge.evalString("mk.Ad.jniLoadRewardVideoAdError(" + JSONObject.quote(error) + ")");
            }
        });
    }

    public static void nativeCloseRewardAd() {
        Log.v(TAG, "关闭广告");
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("mk.Ad.jniRewardAdClose()");
            }
        });
    }

    public static void nativeRewardVideoAdError(final String error) {
        Log.v(TAG, error);
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("mk.Ad.jniRewardVideoAdError(" + JSONObject.quote(error) + ")");
            }
        });
    }

    public static void nativeCreateRewardAdSuccess() {
        Log.v(TAG, "广告创建成功");
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("mk.Ad.jniCreateRewardAdSuccess()");
            }
        });
    }

    /**
     * Quotes the error like the reward error methods, but writes no log line.
     */
    public static void nativeAdError(final String error) {
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("mk.Ad.jniAdError(" + JSONObject.quote(error) + ")");
            }
        });
    }

    //获取应用版本号
    public static int JS_getVersionCode() {
        // Stays 0 if the package lookup fails.
        int versionCode = 0;
        try {
            PackageInfo info = _xfxsdk.main_activity.getApplicationContext().getPackageManager().getPackageInfo(_xfxsdk.main_activity.getPackageName(), 0);
            // 当前版本的版本号
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and later, getLongVersionCode carries versionCodeMajor in its upper 32
                // bits. The int cast keeps only the lower 32 bits, which hold versionCode.
                versionCode = (int)info.getLongVersionCode();
            } else {
                // The plain int field is used on releases before API 28.
                versionCode = info.versionCode;
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }

        return versionCode;
    }

    //获取游戏版本号
    public static String JS_getVersionName() {
        // Returned as "" when the lookup fails. versionName can also be null if the manifest sets
        // none.
        String versionName = "";
        try {
            PackageInfo info = _xfxsdk.main_activity.getApplicationContext().getPackageManager().getPackageInfo(_xfxsdk.main_activity.getPackageName(), 0);
            // 当前版本的版本名
            versionName = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }

        return versionName;
    }

    //获取唯一id
    @SuppressLint("MissingPermission")
    public static String JS_getUniqueId() {
        // Reads Settings.Secure.ANDROID_ID through the activity's content resolver and logs it
        // before returning it.
        String androidID = Settings.Secure.getString(_xfxsdk.main_activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.v(TAG, androidID);
        return androidID;
    }

    /**
     * Alias that returns the same value as JS_getUniqueId.
     */
    public static String JS_getAndroidId() {
        return JS_getUniqueId();
    }

    //显示原生广告
    public static void JS_showNative(String adid) {
        // adid must not be null, because equals is called on it. An empty adid is replaced by the
        // manifest meta-data value under _nativePosId. The banner, reward, screen-video,
        // interstitial and image-text methods below repeat this fallback with their own keys.
        Log.v(TAG, "显示原生模板广告：" + (adid.equals("") ? getMetaData("_nativePosId"):adid));
        _xfxsdk.plugin.showNativeAd(adid.equals("") ? getMetaData("_nativePosId"):adid, false);
    }

    //显示原生图文广告
    public static void JS_showNativeImageText(String adid) {
        Log.v(TAG, "显示原生图文广告：" + (adid.equals("") ? getMetaData("_nativeImageTextPosId"):adid));
        _xfxsdk.plugin.showNativeImageText(adid.equals("") ? getMetaData("_nativeImageTextPosId"):adid, false);
    }

    //显示原生视频广告
    public static void JS_showNativeVideo(String adid) {
        Log.v(TAG, "显示原生视频广告：" + (adid.equals("") ? getMetaData("_nativeVideoPosId"):adid));
        _xfxsdk.plugin.showNativeVideoAd(adid.equals("") ? getMetaData("_nativeVideoPosId"):adid, false);
    }

    public static void JS_closeNative() {
        Log.v(TAG, "隐藏原生广告");
        _xfxsdk.plugin.closeNativeAd();
    }

    //显示Banner广告
    public static void JS_showBanner(String adid) {
        Log.v(TAG, "显示Banner广告：" + (adid.equals("") ? getMetaData("_bannerPosId"):adid));
        _xfxsdk.plugin.showBannerAd(adid.equals("") ? getMetaData("_bannerPosId"):adid, false);
    }

    public static void JS_closeBanner() {
        Log.v(TAG, "隐藏Banner广告");
        _xfxsdk.plugin.closeBannerAd();
    }

    //显示激励广告
    public static void JS_showReward(String adid) {
        Log.v(TAG, "显示激励广告：" + (adid.equals("") ? getMetaData("_rewardPosId"):adid));
        // Unlike the native and banner calls, the reward, full-screen video and interstitial calls
        // pass only the position id.
        _xfxsdk.plugin.showRewardAd(adid.equals("") ? getMetaData("_rewardPosId"):adid);
    }

    //显示全屏视频广告
    public static void JS_showScreenVideo(String adid) {
        Log.v(TAG, "显示全屏视频广告：" + (adid.equals("") ? getMetaData("_screenVideoPosId"):adid));
        _xfxsdk.plugin.showAllScreenVideoAd(adid.equals("") ? getMetaData("_screenVideoPosId"):adid);
    }

    //显示插屏广告
    public static void JS_showInterstitial(String adid) {
        Log.v(TAG, "显示插屏广告：" + (adid.equals("") ? getMetaData("_interstitialPosId"):adid));
        _xfxsdk.plugin.showInterstitialAd(adid.equals("") ? getMetaData("_interstitialPosId"):adid);
    }

    public static void JS_login(String plugin) {
        Log.v(TAG, "Login === plugin " +  plugin);
    }
    //跳转到系统官网
    public static void JS_skip(String url) {
        Log.v(TAG, url);
        // The intent is built on the calling thread and started on the UI thread. The url must
        // parse to something an installed app can view.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        ((Activity) _xfxsdk.main_activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _xfxsdk.main_activity.startActivity(intent);
            }
        });
    }

    //在WebView中展示网页
    public static void JS_openWebView(final String url) {
        ((Activity) _xfxsdk.main_activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // While a WebView is already open, this call does nothing, so a new url loads only
                // after JS_closeWebView.
                if(_xfxsdk.webView == null) {
                    _xfxsdk.webView = new WebView(_xfxsdk.main_activity);
                    _xfxsdk.webView.setWebViewClient(new WebViewClient());
                    //使用默认缓存模式
                    _xfxsdk.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    //解锁Session
                    _xfxsdk.webView.getSettings().setDomStorageEnabled(true);
                    _xfxsdk.webView.getSettings().setDatabaseEnabled(true);
                    _xfxsdk.webView.getSettings().setAllowFileAccess(true);
                    _xfxsdk.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                    _xfxsdk.webView.getSettings().setJavaScriptEnabled(true);
                    // _xfxsdk.webViewLayout must already exist, because the view is attached to it
                    // before loading.
                    _xfxsdk.webViewLayout.addView(_xfxsdk.webView);
                    // Exposes a JsHelper instance to page script as window.JsHelper. The page
                    // calls it directly on this instance.
                    _xfxsdk.webView.addJavascriptInterface(new JsHelper(), "JsHelper");
                    Log.v(TAG, "加载web : " + url);
                    _xfxsdk.webView.loadUrl(url);
                }
            }
        });
    }

    /**
     * Removes the view from the layout before destroying it, then clears the field. Clearing it
     * lets a later JS_openWebView create a new view and sends nativeVerifyRewardAd to the engine
     * path.
     */
    public static void JS_closeWebView() {
        ((Activity) _xfxsdk.main_activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(_xfxsdk.webView != null) {
                    _xfxsdk.webViewLayout.removeView(_xfxsdk.webView);
                    _xfxsdk.webView.destroy();
                    _xfxsdk.webView = null;
                }
            }
        });
    }


    /**
     * paramsStr must be a JSON object string. Each top-level key is copied into a map. Malformed
     * JSON is caught, and only its stack trace is printed.
     */
    public static void JS_postEvent(String key,String paramsStr) {
        Log.v("XFXGame_MKHelper","JS_postEvent");
        JSONObject params;
        try {
            params = new JSONObject(paramsStr);
            Map<String, Object> paramsMap = new HashMap<>();
            Iterator<String> it = params.keys();
            while (it.hasNext()) {
                String k = it.next();
                paramsMap.put(k,params.get(k));
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //打开隐私政策页面
    public static void JS_openPrivacy() {
        // Starts the privacy page through the context that xfxsdk.getContext returns, not through
        // main_activity.
        Intent intent = new Intent(xfxsdk.getContext(), PrivacyPolicyActivity.class);
        xfxsdk.getContext().startActivity(intent);
    }

    /**
     * 保存图片到相册
     */
    public static void JS_saveToAlbum(String filePath, String fileName) {
        Log.v(TAG, filePath);
        Log.v(TAG, fileName);
        // Joins the directory and the name, for example /sdcard/shots and a.png give
        // /sdcard/shots/a.png.
        File imageFile = new File(filePath, fileName);
        String filePathName = imageFile.getAbsolutePath();
        try {
            // Copies the image into the MediaStore, using fileName as its title. The returned URI
            // string is not kept.
            MediaStore.Images.Media.insertImage(_xfxsdk.main_activity.getContentResolver(),
                    filePathName, fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The media-scan broadcast is sent even when the insert threw FileNotFoundException.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(imageFile);
        intent.setData(uri);
        _xfxsdk.main_activity.sendBroadcast(intent);
    }


    public static void JS_shareImage(String fileName) {
        File f = new File(fileName);
        // 设置分享的内容类型
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // 判断是否是7.0或以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(_xfxsdk.main_activity,_xfxsdk.main_activity.getPackageName() + ".fileprovider",f));
            // 添加以下授权标记
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Before API 24, a plain file URI is accepted.
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
        }
        shareIntent.setType("image/*");
        String shareTitle = "分享到";
        // 隐式调用系统分享的activity
        Intent chooserIntent = Intent.createChooser(shareIntent, shareTitle);
        // 过滤你的应用（查找其它app是否有分享功能的activity）
        if(shareIntent.resolveActivity(_xfxsdk.main_activity.getPackageManager()) != null)
        {
            // The chooser is started only if some activity can handle the share intent. Otherwise
            // the call returns and nothing is shown.
            _xfxsdk.main_activity.startActivity(chooserIntent);
        }
    }

    public static void postException(String e, String extraData) {
        Log.v(TAG, e);
    }

    /**
     * Returns a Configuration orientation constant, for example ORIENTATION_PORTRAIT (1) or
     * ORIENTATION_LANDSCAPE (2).
     */
    public static int getSceenOrientation() {
        return xfxsdk.getContext().getResources().getConfiguration().orientation;
    }

    /**
     * Takes the PackageManager from xfxsdk.getContext but the package name from main_activity, so
     * both must be set. Returns "" if the package lookup fails. Bundle.getString returns null when
     * the key is absent.
     */
    public static String getMetaData(String key) {
        String value = "";
        try {
            ApplicationInfo appInfo = xfxsdk.getContext().getPackageManager().getApplicationInfo(_xfxsdk.main_activity.getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Same lookup, but the PackageManager and package name both come from the given context. This
     * makes it usable before main_activity is set.
     */
    public static String getMetaDataWithApplication(Context context,String key) {
        String value = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    //获取包渠道号(Android)
    public static String JS_getPF() {
        // Reads the manifest meta-data key pf and uses the same fallback as getMetaData: "" on
        // lookup failure, null when the key is absent.
        String pf = "";
        try {
            ApplicationInfo appInfo = _xfxsdk.main_activity.getPackageManager().getApplicationInfo(_xfxsdk.main_activity.getPackageName(), PackageManager.GET_META_DATA);
            pf = appInfo.metaData.getString("pf");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pf;
    }
    //获取广告支持配置(Android)
    public static String JS_getAdSupport() {
        String adSupport = "";
        try {
            ApplicationInfo appInfo = _xfxsdk.main_activity.getPackageManager().getApplicationInfo(_xfxsdk.main_activity.getPackageName(), PackageManager.GET_META_DATA);
            // Same pattern as JS_getPF, reading the meta-data key adsupport.
            adSupport = appInfo.metaData.getString("adsupport");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return adSupport;
    }

}
