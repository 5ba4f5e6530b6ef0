// Stand-in for the vivo ad SDK: loadAd gives a plain template view through onAdReady; its close control hides
// it and calls onAdClose. An empty position id fails.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.StubUi;

public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StubUi.post(() -> {
            if (!StubUi.fills(params.getPositionId())) {
                listener.onAdFailed(new VivoAdError(402116, "no native ad for an empty position id"));
                return;
            }
            VivoNativeExpressView view = new VivoNativeExpressView(activity);
            view.addView(StubUi.placeholder(activity, "原生广告 " + params.getPositionId(), Color.rgb(30, 120, 60)));
            view.setOnClickListener(v -> listener.onAdClick(view));
            StubUi.addClose(view, v -> {
                view.setVisibility(View.GONE);
                listener.onAdClose(view);
            });
            listener.onAdReady(view);
            listener.onAdShow(view);
        });
    }
}
