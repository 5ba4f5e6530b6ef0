/*
 * Robolectric tests for the vivo Plugin singleton that check how its ad slots and prompts behave
 * inside the game. Plugin.getInst() returns the same object in every test, so setUp clears its
 * close times and interstitial flag before App.start builds a game, and tearDown cancels its two
 * timers. Tests call the SdkHelper bridge entry points or Plugin methods, run queued work with
 * App.idle, then check the slot views in the game layout, public Plugin fields, log counts and
 * dialogs. Failures are caused by blanking a position id in the package metadata, and restoring it
 * lets a timed retry succeed after a real Thread.sleep.
 */
package org.renvora.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvora.sdk.App;
import org.renvora.sdk.GameActivity;
import org.renvora.sdk.Helper.SdkHelper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    private GameActivity game;
    /**
     * A single shared instance, so fields changed in one test carry into the next unless setUp
     * resets them.
     */
    private final Plugin plugin = Plugin.getInst();

    @Before
    public void setUp() {
        // Zero close times mean no cooldown left over from an earlier test blocks a show.
        plugin.bottomNativeCloseTime = 0;
        plugin.nativeImageTextCloseTime = 0;
        plugin.isInterstitialAdShow = false;
        game = App.start();
    }

    @After
    public void tearDown() {
        // Either timer can be null if the test never scheduled it; cancelling the others stops
        // pending tasks from running after the test.
        for (Timer timer : new Timer[] {plugin.timerBottomNative, plugin.nativeImageTextTimer}) {
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    private void setPosition(String key, String value) {
        // Changes the metadata the plugin reads position ids from; an empty value makes the next
        // load fail, as several tests check.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    private ViewGroup banner() {
        // Depends on the game layout order: the banner holder is the third child and the banner
        // slot its first child.
        return (ViewGroup) ((ViewGroup) game.getLayout().getChildAt(2)).getChildAt(0);
    }

    private static long logs(String tag, String msg) {
        // Prefix match, unlike the exact match in LaunchGateTest, and it counts over the whole
        // test.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(msg)).count();
    }

    private static AlertDialog prompt(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a dialog that is showing and has exactly this message matches; otherwise the
            // AssertionError names the missing prompt.
            if (dialog.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return (AlertDialog) dialog;
            }
        }
        throw new AssertionError("no prompt " + message);
    }

    private static String word(ViewGroup slot) {
        // The last child is the newest ad; its text is read either from the ad itself or from the
        // ad's first child.
        View ad = slot.getChildAt(slot.getChildCount() - 1);
        return String.valueOf(((TextView) (ad instanceof TextView ? ad : ((ViewGroup) ad).getChildAt(0))).getText());
    }

    @Test
    public void startPutsSlotsOverTheGameLoadsAdsAndAsksToSignIn() {
        // After start the game layout holds six children, the plugin's slots included.
        assertEquals(6, game.getLayout().getChildCount());
        assertEquals(View.GONE, plugin.bottomLayout.getVisibility());
        // The banner is loaded with the default position but stays hidden until a show call.
        assertEquals(View.GONE, banner().getVisibility());
        assertEquals("广告 Banner banner-xfx01", word(banner()));
        assertTrue(plugin.isVideoSuccess);
        // The positive button does not exit (null), while the negative button on a fresh start
        // exits with 0.
        assertNull(App.exitOf(() -> prompt("使用vivo帐号登录游戏").getButton(AlertDialog.BUTTON_POSITIVE).performClick()));

        // A second start shows a new prompt so the other button can be tested.
        game = App.start();
        assertEquals(Integer.valueOf(0), App.exitOf(() ->
                prompt("使用vivo帐号登录游戏").getButton(AlertDialog.BUTTON_NEGATIVE).performClick()));
    }

    @Test
    public void bannerShowsClosesReplacesAndRetriesAfterTenSeconds() throws Exception {
        SdkHelper.JS_showBanner("");
        assertEquals(View.VISIBLE, banner().getVisibility());
        SdkHelper.JS_closeBanner();
        assertEquals(View.GONE, banner().getVisibility());

        // Showing another position replaces the banner rather than adding one, so the slot keeps
        // one child.
        plugin.showBannerAdByPosId("banner-other");
        App.idle();
        assertEquals(1, banner().getChildCount());
        assertEquals("广告 Banner banner-other", word(banner()));

        // An empty position id makes the next banner load fail and log one error.
        setPosition("_bannerPosId", "");
        plugin.createBannerAd();
        App.idle();
        assertEquals(1, logs("xfxsdk_ad", "Banner vivoAdError"));
        setPosition("_bannerPosId", "banner-xfx01");
        SdkHelper.JS_showBanner("");
        // Waits 11.5 s, past the ten-second retry in the test name, so the retry runs with the
        // restored id.
        Thread.sleep(11500);
        App.idle();
        assertEquals("广告 Banner banner-xfx01", word(banner()));
        assertEquals("the retry keeps the shown slot", View.VISIBLE, banner().getVisibility());
    }

    @Test
    public void rewardPlaysVerifiesReloadsAndRetries() throws Exception {
        // Showing clears isVideoSuccess; after idle one verify call reaches the JS bridge and a
        // new ad has loaded.
        SdkHelper.JS_showReward("");
        assertFalse(plugin.isVideoSuccess);
        App.idle();
        assertEquals(1, logs("Cocos2dxJavascriptJavaBridge", "xfx.GAd.jniRewardAdVerify()"));
        assertTrue("the next ad loaded as this one played", plugin.isVideoSuccess);

        // With no ad loaded, a show loads one instead; the verify count stays at 1 because this
        // show plays nothing.
        plugin.isVideoSuccess = false;
        SdkHelper.JS_showReward("");
        App.idle();
        assertEquals(1, logs("Cocos2dxJavascriptJavaBridge", "xfx.GAd.jniRewardAdVerify()"));
        assertTrue("showing before a load reloads", plugin.isVideoSuccess);

        // A blank reward id makes the load fail; after the id is restored, 4.5 s is enough for the
        // retry to load again.
        setPosition("_rewardPosId", "");
        plugin.createRewardAd();
        App.idle();
        assertFalse(plugin.isVideoSuccess);
        setPosition("_rewardPosId", "reward-xfx01");
        Thread.sleep(4500);
        App.idle();
        assertTrue(plugin.isVideoSuccess);
    }

    @Test
    public void bottomNativeShowsRefreshesRetriesAndCoolsDownAfterClose() {
        SdkHelper.JS_showNative("");
        App.idle();
        assertEquals(View.VISIBLE, plugin.bottomLayout.getVisibility());
        VivoNativeExpressView first = (VivoNativeExpressView) plugin.bottomLayout.getChildAt(0);
        // The show also schedules the bottom timer, which tearDown cancels.
        assertNotNull(plugin.timerBottomNative);

        // The refresh task runs directly instead of waiting for the timer; it swaps in a new view
        // and keeps one child.
        new BottomNativeRefreshTask(new BottomNativeAdListener(plugin, "")).run();
        App.idle();
        assertEquals(1, plugin.bottomLayout.getChildCount());
        assertNotSame(first, plugin.bottomLayout.getChildAt(0));

        setPosition("_nativePosId", "");
        // With the position id blanked, the retry task's load fails and logs one VivoAdError.
        new BottomNativeRetryTask(new BottomNativeAdListener(plugin, "")).run();
        App.idle();
        assertEquals(1, logs("xfxsdk_ad", "VivoAdError"));
        setPosition("_nativePosId", "native-xfx01");

        // Made visible first so the check below shows that closing the bottom ad hides this slot
        // too.
        plugin.bottomImageTextLayout.setVisibility(View.VISIBLE);
        ((ViewGroup) plugin.bottomLayout.getChildAt(0)).getChildAt(1).performClick();
        App.idle();
        assertEquals(View.GONE, plugin.bottomLayout.getVisibility());
        assertEquals(View.GONE, plugin.bottomImageTextLayout.getVisibility());
        SdkHelper.JS_showNative("");
        App.idle();
        assertEquals("blocked for 30 s", View.GONE, plugin.bottomLayout.getVisibility());

        // Moving the close time back 40 s puts it beyond the 30 s cooldown, so the reshow task can
        // show the ad again.
        plugin.bottomNativeCloseTime -= 40 * 1000;
        new BottomNativeReshowTask(new BottomNativeAdListener(plugin, "")).run();
        App.idle();
        assertEquals(View.VISIBLE, plugin.bottomLayout.getVisibility());
    }

    @Test
    public void imageTextShowsAndDefersShowsDuringItsCooldown() throws Exception {
        SdkHelper.JS_showNativeImageText("");
        App.idle();
        assertEquals(View.VISIBLE, plugin.bottomImageTextLayout.getVisibility());
        assertEquals("原生广告 imagetext-xfx01", word(plugin.bottomImageTextLayout));
        // Kept to show that closing the slot replaces this refresh timer.
        Timer refresh = plugin.nativeImageTextTimer;

        ((ViewGroup) plugin.bottomImageTextLayout.getChildAt(0)).getChildAt(1).performClick();
        assertNotSame("close replaces the pending refresh", refresh, plugin.nativeImageTextTimer);
        Timer cooldown = plugin.nativeImageTextTimer;
        SdkHelper.JS_closeNative();
        plugin.showNativeImageText("", false);
        assertNotSame("one pending timer", cooldown, plugin.nativeImageTextTimer);
        // A show during the cooldown is logged once as ignored and replaces the pending timer with
        // a deferred show.
        assertEquals(1, logs("xfxsdk_ad", "原生图文CD中，忽略展示"));

        // Moving the close time back 30 s ends the cooldown; the 2 s sleep lets the deferred show
        // fire.
        plugin.nativeImageTextCloseTime -= 30 * 1000;
        Thread.sleep(2000);
        App.idle();
        assertEquals("the deferred show shows the slot", View.VISIBLE, plugin.bottomImageTextLayout.getVisibility());
        new ImageTextCooldownTask(new ImageTextNativeAdListener(plugin, "")).run();
        App.idle();
        // The count of 3 covers every successful image-text load in this test up to this point.
        assertEquals(3, logs("xfxsdk_ad", "加载原生图文广告成功"));

        setPosition("_nativeImageTextPosId", "");
        new ImageTextNativeRetryTask(new ImageTextNativeAdListener(plugin, "")).run();
        App.idle();
        assertEquals(1, logs("xfxsdk_ad", "VivoAdError"));
    }

    @Test
    public void closeNativeHidesEveryNativeSlot() {
        SdkHelper.JS_showNative("");
        SdkHelper.JS_showNativeImageText("");
        App.idle();
        SdkHelper.JS_closeNative();
        assertEquals(View.GONE, plugin.bottomLayout.getVisibility());
        assertEquals(View.GONE, plugin.bottomImageTextLayout.getVisibility());
        // Layout children 1 and 4 are further native slots that closeNative hides as well.
        assertEquals(View.GONE, game.getLayout().getChildAt(1).getVisibility());
        assertEquals(View.GONE, game.getLayout().getChildAt(4).getVisibility());
    }

    @Test
    public void interstitialShowsWhenCachedOnceAtATimeAndRetriesAfterAFailure() throws Exception {
        SdkHelper.JS_showInterstitial("");
        // Asked twice before any work runs, but the filter below finds only one non-alert dialog,
        // the interstitial.
        SdkHelper.JS_showInterstitial("");
        App.idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> !(d instanceof AlertDialog)).count());
        assertTrue("in flight while the video plays", plugin.isInterstitialAdShow);

        // The control at this view path is the one the test clicks to close the interstitial.
        View close = ((ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        close.performClick();
        assertFalse(shown.isShowing());
        // Closing clears the in-flight flag, so another show can start.
        assertFalse(plugin.isInterstitialAdShow);

        setPosition("_interstitialPosId", "");
        SdkHelper.JS_showInterstitial("");
        App.idle();
        // A failed load leaves the flag cleared; after the id is restored, 3.5 s lets the retry
        // show a new dialog.
        assertFalse(plugin.isInterstitialAdShow);
        setPosition("_interstitialPosId", "interstitial-xfx01");
        Thread.sleep(3500);
        App.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backAsksBeforeEndingTheGame() {
        game.onBackPressed();
        // The negative button keeps the game running (null); the positive button on a second back
        // press exits with 0.
        assertNull(App.exitOf(() -> prompt("确定要退出游戏吗？").getButton(AlertDialog.BUTTON_NEGATIVE).performClick()));
        game.onBackPressed();
        assertEquals(Integer.valueOf(0), App.exitOf(() ->
                prompt("确定要退出游戏吗？").getButton(AlertDialog.BUTTON_POSITIVE).performClick()));
    }
}
