/*
 * Connects the game's ad and exit calls to the ad SDK and to account login. init configures the
 * SDK, and on either init result creates the banner and reward ads; it then starts login and ends
 * the process on logout or a cancelled login. Each ad kind keeps its object and state in fields
 * shared with the listener and timer-task classes. Those classes call showNativeAd,
 * showNativeImageText and showInterstitialAd to refresh or retry. Because timer tasks run on Timer
 * threads, the show, close and ad-ready paths post their layout changes with runOnUiThread.
 */
package org.renvora.vivo;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Timer;
import java.util.TimerTask;

import org.renvora.sdk.Helper.SdkHelper;
import org.renvora.sdk.pf.SdkPlugin;
import org.renvora.sdk.xfxsdk;

public class Plugin extends SdkPlugin {

    /**
     * Created on the first getInst call and reused afterwards.
     */
    private static Plugin instance;
    public static Plugin getInst() {
        if (null == instance) {
            instance = new Plugin();
        }
        return instance;
    }

    /**
     * Log tag that the listener and task classes also read through owner.TAG.
     */
    String TAG = "xfxsdk_ad";

    /// banner
    UnifiedVivoBannerAd vivoBannerAd;

    /// 激励视频
    VivoVideoAd vivoVideoAd;
    /**
     * Built by each createRewardAd call from the _rewardPosId metadata and reused by loadRewardAd.
     */
    VideoAdParams adParams;
    /**
     * Set only by onAdLoad of the latest load, and cleared before each load and on each show, so
     * one successful load allows at most one show.
     */
    Boolean isVideoSuccess = false;
    /** Counts reward loads, so that a replaced ad's onAdLoad is told from the latest one's. */
    int rewardLoads = 0;

    /// 原生
    NativeResponse mNativeResponse;
    private String _nativeAdPosId = "";
    private VivoNativeAd mVivoNativeAd;

    /// 原生模板
    UnifiedVivoNativeExpressAd nativeExpressAd;
    VivoNativeExpressView vivoView;
    VivoNativeExpressView vivoViewNow;

    /// 全屏视频
    UnifiedVivoInterstitialAd vivoInterstitialAd;
    Boolean nativeCanReload = true;
    /**
     * Blocks overlapping interstitial requests. showInterstitialAd and the video-start callback
     * set it; the interstitial and media listeners clear it.
     */
    Boolean isInterstitialAdShow = false;
    long timesp;
    long timerInterstitialAd = 0;
    Timer timerBottomNativePosId = null;
    /**
     * Holds the pending bottom-native refresh, retry or reshow. showNativeAd cancels it before
     * each request, and the new listener schedules a replacement.
     */
    Timer timerBottomNative = null;
    /**
     * Time of the last bottom-ad close in epoch milliseconds. At 0 the elapsed time is huge, so
     * the first showNativeAd passes the 30 s check.
     */
    long bottomNativeCloseTime = 0;
    UnifiedVivoNativeExpressAd nativeExpressImageTextAd = null;
    /**
     * Pending image-text step, shared by its listener and the cooldown poll in
     * showNativeImageText. Every scheduler cancels it first.
     */
    Timer nativeImageTextTimer = null;
    /**
     * Same scheme as bottomNativeCloseTime, for the image-text ad's 30 s cooldown.
     */
    long nativeImageTextCloseTime = 0;
    @Override
    public void init() {
        Log.v(TAG, "初始化广告SDK");
        timesp = 0;
        // Runs before the visibility calls below, which use bottomLayout and bannerLayout.
        insertNativeLayout();
        // The bottom slot stays hidden until showNativeAd is called with isRefresh false, the
        // banner slot until showBannerAd.
        bottomLayout.setVisibility(View.GONE);
        bannerLayout.setVisibility(View.GONE);

        // The media id is read from the _mediaId metadata key. The controller allows phone-state,
        // location, external-write and Wi-Fi use, but returns null from getImei and getLocation.
        VAdConfig config = new VAdConfig.Builder()
                .setMediaId(SdkHelper.getMetaData("_mediaId"))
                .setDebug(false)
                .setCustomController(new VCustomController() {
                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public String getImei() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return true;
                    }

                    @Override
                    public VLocation getLocation() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return true;
                    }
                })
                .build();
        // Both callbacks run the same three create calls, so ads are requested whether or not init
        // succeeds. createNativeAd only logs.
        VivoAdManager.getInstance().init(xfxsdk.getContext().getApplication(), config, new VInitCallback() {
            @Override
            public void suceess() {
                Log.d(TAG, "suceess");
                createBannerAd();
                createRewardAd();
                createNativeAd();
            }

            @Override
            public void failed(@NonNull VivoAdError vivoAdError) {
                Log.e(TAG, "failed: " + vivoAdError.toString());
                createBannerAd();
                createRewardAd();
                createNativeAd();
            }
        });

        // Login success does nothing. A logout or a cancelled login ends the process with
        // System.exit(0).
        VivoAccountCallback vivoAccountCallback = new VivoAccountCallback() {

            @Override
            public void onVivoAccountLogin(String authToken, String uuid, String pkgName) {/*登陆成功*/}

            @Override
            public void onVivoAccountLogout(int code) {/*退出登录，直接退出游戏*/ System.exit(0); }

            @Override
            public void onVivoAccountLoginCancel() {/*取消登陆，直接退出游戏*/ System.exit(0); }

        };

        VivoUnionSDK.registerAccountCallback(xfxsdk.getContext(), vivoAccountCallback);
        // Login starts only after the callback is registered, so its result reaches the callback
        // above.
        VivoUnionSDK.login(xfxsdk.getContext());

    }

    @Override
    public void onExit() {
        // The exit dialog ends the process only on confirmation. Cancelling leaves the game
        // running.
        VivoUnionSDK.exit(xfxsdk.getContext(), new VivoExitCallback() {
            public void onExitCancel() {/*取消退出*/}
            public void onExitConfirm() {/*确定退出*/ System.exit(0); }
        });

    }


    /**
     * Creates and loads the default banner, leaving its slot's visibility as it is. A failed load
     * recreates the banner after 10 s and repeats until one succeeds.
     */
    public void createBannerAd() {
        AdParams.Builder builder = new AdParams.Builder(SdkHelper.getMetaData("_bannerPosId"));
        // Requests a 30 s banner rotation from the SDK. This code adds no refresh timer of its
        // own.
        builder.setRefreshIntervalSeconds(30);

        vivoBannerAd = new UnifiedVivoBannerAd(xfxsdk.getContext(), builder.build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View view) {

                xfxsdk.getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removing the view before adding it stops a view that is delivered twice
                        // from being added twice. Android throws when a view that already has a
                        // parent is added.
                        bannerLayout.removeView(view);
                        bannerLayout.addView(view);
                    }
                });
            }

            @Override
            public void onAdShow() {
                Log.v(TAG, "Banner onAdShow");
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.v(TAG, "Banner vivoAdError " + vivoAdError.toString());
                // Each failure creates a new Timer. The recreated banner installs the same
                // listener, so the retries continue.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        System.out.println("-------设定要指定任务 banner--------");
                        createBannerAd();
                    }
                }, 10 * 1000);
            }
        });

        vivoBannerAd.loadAd();
    }

    @Override
    public void showBannerAd(String adId, Boolean isRefresh) {
        xfxsdk.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // adId and isRefresh are ignored; this only reveals the slot. The banner is loaded
                // by createBannerAd or showBannerAdByPosId.
                bannerLayout.setVisibility(View.VISIBLE);
            }
        });
    }
    @Override
    public void closeBannerAd() {
        xfxsdk.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called at init, when a video starts, after a failed load, and from showRewardAd when no ad
     * is ready.
     */
    public void createRewardAd() {
        Log.v(TAG, "createRewardAd");
        adParams = new VideoAdParams.Builder(SdkHelper.getMetaData("_rewardPosId")).build();
        loadRewardAd();
    }

    public void loadRewardAd() {
        Log.v(TAG, "loadRewardAd");
        isVideoSuccess = false;
        // Load numbers separate the callbacks of replaced ads. Example: load 1 starts, then load 2
        // starts before load 1 reports. Load 1's onAdLoad sees 1 != 2 and leaves the flag false,
        // so only load 2's ad can be shown.
        final int load = ++rewardLoads;
        vivoVideoAd = new VivoVideoAd(xfxsdk.getContext(), adParams, new VideoAdListener() {
            @Override
            public void onAdLoad() {
                Log.v(TAG, "onAdLoad");
                if (load == rewardLoads) {
                    isVideoSuccess = true;
                }
            }

            @Override
            public void onVideoStart() {
                Log.v(TAG, "预加载");
                // Starting playback begins the next load at once. That load replaces vivoVideoAd
                // and clears isVideoSuccess while the current video plays, so the next show waits
                // for the new onAdLoad.
                createRewardAd();
            }

            @Override
            public void onVideoCompletion() {
                Log.v(TAG, "onVideoCompletion");
            }

            @Override
            public void onVideoClose(int i) {
                Log.v(TAG, "onVideoClose");
            }

            @Override
            public void onVideoError(String s) {
                Log.v(TAG, s);
            }

            @Override
            public void onRewardVerify() {
                // The reward is reported only on verification, not on completion or close.
                SdkHelper.nativeVerifyRewardAd();
            }

            @Override
            public void onVideoCached() {
                Log.v(TAG, "onVideoCached");
            }

            @Override
            public void onFrequency() {
                Log.v(TAG, "onFrequency");
            }

            @Override
            public void onVideoCloseAfterComplete() {
                Log.v(TAG, "onVideoCloseAfterComplete");
            }

            @Override
            public void onNetError(String s) {
                Log.v(TAG, s);
            }

            @Override
            public void onAdFailed(String s) {
                Log.v(TAG, s);
                // Each failure schedules another createRewardAd after 3 s, so loads keep retrying
                // while they fail.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        createRewardAd();
                    }
                }, 3000);
            }

            @Override
            public void onRequestLimit() {
                Log.v(TAG, "onRequestLimit");
            }
        });
        vivoVideoAd.loadAd();
    }

    @Override
    public void showRewardAd(String adId) {
        Log.v(TAG, "showRewardAd");
        // Example: after onAdLoad sets the flag, the first call shows the ad and clears the flag.
        // A second call before the next load finishes logs and starts a new load instead.
        if (isVideoSuccess && vivoVideoAd != null) {
            isVideoSuccess = false;
            vivoVideoAd.showAd(xfxsdk.getContext());
        } else {
            Log.v(TAG, "状态异常，重新加载");
            createRewardAd();
        }
    }

    @Override
    public void showNativeAd(String adId, Boolean isRefresh) {
        Log.v(TAG, "NativeAd, showNativeBottomAd");
        // adId only travels to the listener; the request uses the _nativePosId metadata. Example:
        // the ad closes at t=0. A refresh at t=20 s returns here, while the reshow at t=40 s
        // passes because 40 000 ≥ 30 000.
        if (System.currentTimeMillis() - bottomNativeCloseTime < 30 * 1000) {
            return;
        }

        // Timer refreshes and retries pass true, so they load into the slot without changing
        // whether it is shown.
        if (!isRefresh) {
            xfxsdk.getContext().runOnUiThread(new Runnable() {
                @Override public void run() {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            });
        }

        // Cancelling stops an older refresh, retry or reshow from firing after this request. The
        // new listener schedules the next step.
        if (timerBottomNative != null) {
            timerBottomNative.cancel();
            timerBottomNative = null;
        }
        AdParams.Builder builder = new AdParams.Builder(SdkHelper.getMetaData("_nativePosId"));
        builder.setVideoPolicy(1);
        nativeExpressAd = new UnifiedVivoNativeExpressAd(xfxsdk.getContext(), builder.build(), new BottomNativeAdListener(this, adId));
        nativeExpressAd.loadAd();
    }

    @Override
    public void showNativeImageText(String adId, Boolean isRefresh) {
        // During the cooldown the call re-checks every second with the same arguments, replacing
        // any pending timer. Example: the ad closes at t=0 and a call comes at t=12 s. It is
        // re-checked about 18 times and loads at t=30 s.
        if (System.currentTimeMillis() - nativeImageTextCloseTime < 30 * 1000) {
            Log.v(TAG, "原生图文CD中，忽略展示");
            if (nativeImageTextTimer != null) {
                nativeImageTextTimer.cancel();
                nativeImageTextTimer = null;
            }
            nativeImageTextTimer = new Timer();
            nativeImageTextTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.v(TAG, "原生图文CD中，计时尝试再打开广告");
                    showNativeImageText(adId, isRefresh);
                }
            }, 1 * 1000);
            return;
        }

        AdParams.Builder builder = new AdParams.Builder(SdkHelper.getMetaData("_nativeImageTextPosId"));
        builder.setVideoPolicy(1);
        // Only non-refresh calls reveal the image-text slot. Timer-driven reloads leave its
        // visibility as it is.
        if (!isRefresh) {
            xfxsdk.getContext().runOnUiThread(new Runnable() {
                @Override public void run() {
                    bottomImageTextLayout.setVisibility(View.VISIBLE);
                }
            });
        }
        // Each request gets its own listener carrying adId, which that listener's tasks pass back
        // here.
        nativeExpressImageTextAd = new UnifiedVivoNativeExpressAd(xfxsdk.getContext(), builder.build(), new ImageTextNativeAdListener(this, adId));
        nativeExpressImageTextAd.loadAd();
    }

    @Override
    public void showNativeVideoAd(String adId, Boolean isRefresh) {}

    @Override
    public void showAllScreenVideoAd(String adId) {}

    public void clickNativeAd() {
        Log.v(TAG, "NativeAd, clickNativeAd");
    }

    /**
     * Hides all four native slots at once. A bottom-ad close therefore also hides the center,
     * bottom-video and image-text slots.
     */
    @Override
    public void closeNativeAd() {
        Log.v(TAG, "NativeAd, closeNativeAd");
        xfxsdk.getContext().runOnUiThread(new Runnable() {
            @Override public void run() {
                centerLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                bottomVideoLayout.setVisibility(View.GONE);
                bottomImageTextLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called after SDK init. It only logs, so no native ad loads until showNativeAd or
     * showNativeImageText is called.
     */
    public void createNativeAd() {
        Log.v(TAG, "NativeAd, createNativeAd");
    }

    /**
     * Replaces the current banner with one for the given position id, destroying the old one
     * first. Unlike createBannerAd, a failure here is only logged. This method also leaves the
     * slot's visibility unchanged.
     */
    public void showBannerAdByPosId(String posId) {
        // 构造广告请求参数AdParams
        AdParams.Builder builder = new AdParams.Builder(posId);
        builder.setRefreshIntervalSeconds(30);

        if (vivoBannerAd != null) {
            vivoBannerAd.destroy();
        }

        vivoBannerAd = new UnifiedVivoBannerAd(xfxsdk.getContext(), builder.build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View view) {
                xfxsdk.getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerLayout.removeView(view);
                        bannerLayout.addView(view);
                    }
                });
            }

            @Override
            public void onAdShow() {
                Log.v(TAG, "Banner onAdShow");
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.v(TAG, "Banner vivoAdError " + vivoAdError.toString());
            }
        });

        vivoBannerAd.loadAd();
    }

    @Override
    public void showInterstitialAd(String posId) {
        // Returns at once while a request is loading or playing, so repeated calls do not stack.
        // The request uses the _interstitialPosId metadata, and posId only goes to the listeners
        // for their retries.
        if (isInterstitialAdShow) {
            return;
        }
        isInterstitialAdShow = true;
        Log.v(TAG, "显示视频插屏");

        AdParams.Builder builder = new AdParams.Builder(SdkHelper.getMetaData("_interstitialPosId"));
        BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
        builder.setBackUrlInfo(backUrlInfo);
        vivoInterstitialAd= new UnifiedVivoInterstitialAd(xfxsdk.getContext(), builder.build(), new InterstitialAdListener(this, posId));
        // The media listener shows the video once it is cached, so loadVideoAd leads to display
        // without a separate show call.
        vivoInterstitialAd.setMediaListener(new VideoMediaListener(this, posId));
        vivoInterstitialAd.loadVideoAd();
    }
}
