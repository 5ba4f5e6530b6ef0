/*
 * Checks SdkHelper's JS_ entry points and native callbacks against a game started by App.start,
 * which stores earlier consent and grants storage so the launch gate can pass. Scripts meant for
 * the game are read back from log entries under the tag Cocos2dxJavascriptJavaBridge. Started
 * activities, content inserts and broadcasts are read from Robolectric shadows. The shared web
 * view in _xfxsdk is reset by App.start, so each test begins without one.
 */
package org.renvora.sdk.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvora.sdk.App;
import org.renvora.sdk.GameActivity;
import org.renvora.sdk._xfxsdk;
import org.renvora.sdk.privacy.AppUtil;
import org.renvora.sdk.privacy.PrivacyPolicyActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkHelperTest {
    private GameActivity game;

    @Before
    public void setUp() {
        game = App.start();
        // Empties the queue of started activities, so each test's getNextStartedActivity sees only
        // the activities that test starts.
        while (shadowOf(game).getNextStartedActivity() != null) {
            // drop the gate's start
        }
    }

    /**
     * Collects the scripts sent to the game, in the order they were logged.
     */
    private List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    @Test
    public void appFactsAreTheAppsOwn() {
        // Version, language, metadata and orientation values come from the app's own package and
        // the test environment.
        assertEquals(1, SdkHelper.JS_getVersionCode());
        assertEquals("1.0.0", SdkHelper.JS_getVersionName());
        assertEquals(1L, AppUtil.getAppVersionCode(game));
        assertEquals("1.0.0", AppUtil.getAppVersionName(game));
        assertEquals("en-US", AppUtil.getLanguage(game));
        // With ANDROID_ID set, the unique id and the Android id both return it.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", SdkHelper.JS_getUniqueId());
        assertEquals("a1b2c3", SdkHelper.JS_getAndroidId());
        assertEquals("vivo", SdkHelper.JS_getPF());
        assertEquals("banner,reward,native,interstitial", SdkHelper.JS_getAdSupport());
        assertEquals("banner-xfx01", SdkHelper.getMetaData("_bannerPosId"));
        assertEquals("media-xfx01", SdkHelper.getMetaDataWithApplication(game.getApplication(), "_mediaId"));
        assertEquals(game.getResources().getConfiguration().orientation, SdkHelper.getSceenOrientation());
    }

    @Test
    public void skipAndPrivacyOpenTheirPages() {
        // JS_skip opens the URL with ACTION_VIEW, and JS_openPrivacy starts PrivacyPolicyActivity.
        SdkHelper.JS_skip("https://example.org/game");
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org/game"), view.getData());

        SdkHelper.JS_openPrivacy();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webViewOpensOnceRewardsThePageAndCloses() {
        SdkHelper.JS_openWebView("file:///android_asset/page.html");
        // A second open while a web view exists is ignored: the container keeps one child, and the
        // first URL stays loaded.
        SdkHelper.JS_openWebView("file:///android_asset/other.html");
        assertEquals(1, _xfxsdk.webViewLayout.getChildCount());
        assertSame(_xfxsdk.webView, _xfxsdk.webViewLayout.getChildAt(0));
        assertEquals("file:///android_asset/page.html", shadowOf(_xfxsdk.webView).getLastLoadedUrl());
        // The page reaches the helper under the name JsHelper.
        JsHelper helper = (JsHelper) shadowOf(_xfxsdk.webView).getJavascriptInterface("JsHelper");

        helper.showReward();
        App.idle();
        // The reward answers the page through jsRewardCallback, and not the game through
        // jniRewardAdVerify.
        assertEquals("javascript:window.jsRewardCallback()", shadowOf(_xfxsdk.webView).getLastEvaluatedJavascript());
        assertTrue(!scripts().contains("xfx.GAd.jniRewardAdVerify()"));

        helper.closeWebView();
        App.idle();
        // Closing clears the shared field and empties the container.
        assertNull(_xfxsdk.webView);
        assertEquals(0, _xfxsdk.webViewLayout.getChildCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveToAlbumInsertsTheImageAndScansIt() throws Exception {
        File dir = game.getCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "shot.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The image is inserted into external MediaStore images, and then a scan broadcast for the
        // file follows.
        SdkHelper.JS_saveToAlbum(dir.getPath(), "shot.png");
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(game.getContentResolver()).getInsertStatements().get(0).getUri());
        Intent scan = shadowOf(game.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File(dir, "shot.png")), scan.getData());

        SdkHelper.JS_saveToAlbum(dir.getPath(), "missing.png");
        // A missing file still sends a second scan broadcast, raising the count from 1 to 2.
        assertEquals(2, shadowOf(game.getApplication()).getBroadcastIntents().size());
    }

    @Test
    public void shareImageOpensTheChooserWithAContentUri() throws Exception {
        // Registers an activity that takes ACTION_SEND for images, so the chooser has a target to
        // resolve.
        ComponentName share = new ComponentName("org.example.share", "org.example.share.Share");
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(share, filter);
        File image = new File(game.getFilesDir(), "share.png");
        image.createNewFile();

        SdkHelper.JS_shareImage(image.getPath());
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content URI from the app's FileProvider authority, with read
        // permission granted, and not as a file path.
        assertEquals("content", uri.getScheme());
        assertEquals("org.renvora.sdk.fileprovider", uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void callbacksReachTheGameOnTheGlThread() {
        SdkHelper.nativeLoginCallback("ok");
        SdkHelper.nativeShowNativeAd("p1", "a1");
        SdkHelper.nativeShowNativeBottomAd("p2", "a2");
        SdkHelper.nativeLoadRewardAdSuccess();
        SdkHelper.nativeLoadRewardAdError("reason", "e1");
        SdkHelper.nativeCloseRewardAd();
        SdkHelper.nativeRewardVideoAdError("e2");
        SdkHelper.nativeCreateRewardAdSuccess();
        SdkHelper.nativeAdError("e3");
        // Nothing runs before the looper is drained: the callbacks are posted, not run inline.
        assertTrue(scripts().isEmpty());
        App.idle();
        // The scripts arrive in call order. The login and native-ad arguments are single-quoted
        // while error codes are double-quoted, and the "reason" argument of
        // nativeLoadRewardAdError never reaches the script.
        assertEquals(List.of("mk.Sdk.loginCallback('ok')",
                "xfx.GAd.jniShowNativeAd('p1', 'a1')",
                "xfx.GAd.jniShowNativeBottomAd('p2', 'a2')",
                "mk.Ad.jniLoadRewardVideoAdSuccess()",
                "mk.Ad.jniLoadRewardVideoAdError(\"e1\")",
                "mk.Ad.jniRewardAdClose()",
                "mk.Ad.jniRewardVideoAdError(\"e2\")",
                "mk.Ad.jniCreateRewardAdSuccess()",
                "mk.Ad.jniAdError(\"e3\")"), scripts());
    }

    @Test
    public void eventsLoginAndExceptionsAreOnlyLogged() {
        SdkHelper.JS_postEvent("level", "{\"id\": 3}");
        SdkHelper.JS_postEvent("level", "not json");
        SdkHelper.JS_login("vivo");
        SdkHelper.postException("boom", "");
        // Neither event, valid JSON or not, throws or writes a line that passes this filter; only
        // the login line and the exception message do.
        assertEquals(List.of("Login === plugin vivo", "boom"),
                ShadowLog.getLogsForTag("xfxsdk").stream().map(l -> l.msg)
                        .filter(m -> m.startsWith("Login") || m.equals("boom")).collect(java.util.stream.Collectors.toList()));
    }
}
