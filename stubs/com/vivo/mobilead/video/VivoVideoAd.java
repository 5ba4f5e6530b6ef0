// Stand-in for the vivo ad SDK: loadAd answers onAdLoad (or onAdFailed for an empty position id); showAd plays the
// stand-in video: start, completion, reward verification, close.
package com.vivo.mobilead.video;

import android.app.Activity;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.util.StubUi;

public class VivoVideoAd {
    private final VideoAdParams params;
    private final VideoAdListener listener;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StubUi.post(() -> {
            if (StubUi.fills(params.getPositionId())) {
                listener.onAdLoad();
            } else {
                listener.onAdFailed("no video for an empty position id");
            }
        });
    }

    public void showAd(Activity activity) {
        StubUi.post(() -> {
            listener.onVideoStart();
            listener.onVideoCompletion();
            listener.onRewardVerify();
            listener.onVideoCloseAfterComplete();
        });
    }
}
