// Stand-in for the vivo ad SDK: loadAd gives a plain banner view through onAdReady, then onAdShow; an empty position
// id fails.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.StubUi;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private View view;
    private boolean destroyed;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StubUi.post(() -> {
            if (destroyed) {
                return;
            }
            if (!StubUi.fills(params.getPositionId())) {
                listener.onAdFailed(new VivoAdError(402116, "no banner for an empty position id"));
                return;
            }
            view = StubUi.placeholder(activity, "广告 Banner " + params.getPositionId(), Color.rgb(200, 90, 20));
            view.setOnClickListener(v -> listener.onAdClick());
            listener.onAdReady(view);
            listener.onAdShow();
        });
    }

    public void destroy() {
        destroyed = true;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
