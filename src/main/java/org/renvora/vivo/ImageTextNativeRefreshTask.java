/*
 * Timer task run 30 s after an image-text ad is ready. It requests a replacement with isRefresh
 * true, so slot visibility is unchanged.
 */
package org.renvora.vivo;

import android.util.Log;

import java.util.TimerTask;

class ImageTextNativeRefreshTask extends TimerTask {
    final ImageTextNativeAdListener listener;

    ImageTextNativeRefreshTask(ImageTextNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.v(listener.owner.TAG, "原生图文30秒刷新");
        listener.owner.showNativeImageText(listener.posId, true);
    }
}
