/*
 * Receives the callbacks for one bottom native template request and schedules its follow-up on the
 * owner's shared timerBottomNative. A ready ad is put on screen and refreshed after 30 s, and a
 * failure is retried after 3 s. A close hides the native slots and reshows them after 40 s. Each
 * follow-up calls showNativeAd, which creates a fresh listener for the next request.
 */
package org.renvora.vivo;

import android.util.Log;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.Timer;

import org.renvora.sdk.xfxsdk;

class BottomNativeAdListener implements UnifiedVivoNativeExpressAdListener {
    public Plugin owner;
    public String posId;

    public BottomNativeAdListener(Plugin owner, String posId) { this.owner = owner; this.posId = posId; }

    @Override
    public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {

    }

    @Override
    public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {

    }

    @Override
    public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
        // Recording the close time makes showNativeAd ignore calls for the next 30 s, which drops
        // any pending refresh. The reshow at 40 s passes that check.
        owner.closeNativeAd();
        owner.bottomNativeCloseTime = System.currentTimeMillis();

        if (owner.timerBottomNative != null) {
            owner.timerBottomNative.cancel();
        }
        owner.timerBottomNative = new Timer();
        owner.timerBottomNative.schedule(new BottomNativeReshowTask(this), 40 * 1000);
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Log.v(owner.TAG, vivoAdError.toString());
        owner.timerBottomNative = new Timer();
        owner.timerBottomNative.schedule(new BottomNativeRetryTask(this), 3000);
    }

    @Override
    public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
        Log.v(owner.TAG, "加载原生广告成功");

        xfxsdk.getContext().runOnUiThread(new AddBottomNativeViewTask(this, vivoNativeExpressView));

        owner.timerBottomNative = new Timer();
        owner.timerBottomNative.schedule(new BottomNativeRefreshTask(this), 30000);
    }
}
