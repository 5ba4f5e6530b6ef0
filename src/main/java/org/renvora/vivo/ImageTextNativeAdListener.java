/*
 * Handles the callbacks for one image-text native template request and schedules the next step on
 * the owner's nativeImageTextTimer. Ready places the view and refreshes after 30 s. Failure
 * retries after 3 s. Close records the close time and reloads after 30 s. Each branch cancels the
 * previous timer first, so a newly scheduled step replaces any pending one.
 */
package org.renvora.vivo;

import android.util.Log;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.Timer;

import org.renvora.sdk.xfxsdk;

class ImageTextNativeAdListener implements UnifiedVivoNativeExpressAdListener {
    public Plugin owner;
    public String posId;

    public ImageTextNativeAdListener(Plugin owner, String posId) { this.owner = owner; this.posId = posId; }

    @Override public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {}
    @Override public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {}

    @Override
    public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
        // This time starts the 30 s cooldown in showNativeImageText. Unlike the bottom listener, a
        // close here does not hide any slot.
        owner.nativeImageTextCloseTime = System.currentTimeMillis();
        if (owner.nativeImageTextTimer != null) {
            owner.nativeImageTextTimer.cancel();
            owner.nativeImageTextTimer = null;
        }
        owner.nativeImageTextTimer = new Timer();
        owner.nativeImageTextTimer.schedule(new ImageTextCooldownTask(this), 30000);
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Log.v(owner.TAG, vivoAdError.toString());
        if (owner.nativeImageTextTimer != null) {
            owner.nativeImageTextTimer.cancel();
            owner.nativeImageTextTimer = null;
        }
        owner.nativeImageTextTimer = new Timer();
        owner.nativeImageTextTimer.schedule(new ImageTextNativeRetryTask(this), 3000);
    }

    @Override
    public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
        Log.v(owner.TAG, "加载原生图文广告成功");

        // The view is added on the UI thread, while the refresh below later runs on the new
        // Timer's own thread.
        xfxsdk.getContext().runOnUiThread(new AddImageTextNativeViewTask(this, vivoNativeExpressView));
        if (owner.nativeImageTextTimer != null) {
            owner.nativeImageTextTimer.cancel();
            owner.nativeImageTextTimer = null;
        }
        owner.nativeImageTextTimer = new Timer();
        owner.nativeImageTextTimer.schedule(new ImageTextNativeRefreshTask(this), 30000);
    }
}
