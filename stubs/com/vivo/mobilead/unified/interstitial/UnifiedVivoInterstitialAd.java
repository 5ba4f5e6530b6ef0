// Stand-in for the vivo ad SDK: loadVideoAd answers onAdReady then onVideoCached (or onAdFailed for an empty position
// id); showVideoAd shows a plain full-screen view whose close control ends the video.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.StubUi;

public class UnifiedVivoInterstitialAd {
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadVideoAd() {
        StubUi.post(() -> {
            if (!StubUi.fills(params.getPositionId())) {
                listener.onAdFailed(new VivoAdError(402116, "no interstitial for an empty position id"));
                return;
            }
            listener.onAdReady();
            if (mediaListener != null) {
                mediaListener.onVideoCached();
            }
        });
    }

    public void showVideoAd(Activity activity) {
        // No tap on the shown view reaches onAdClick here, unlike the SDK, where tapping the
        // interstitial reports through onAdClick; only the close control gives callbacks.
        StubUi.post(() -> {
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            FrameLayout content = new FrameLayout(activity);
            content.addView(StubUi.placeholder(activity, "插屏视频广告 " + params.getPositionId(), Color.rgb(120, 40, 140)));
            StubUi.addClose(content, v -> {
                dialog.dismiss();
                if (mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
                listener.onAdClose();
            });
            dialog.setContentView(content);
            dialog.setCancelable(false);
            dialog.show();
            listener.onAdShow();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        });
    }
}
