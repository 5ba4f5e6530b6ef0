/*
 * Timer task run 3 s after an image-text load fails. It requests a new ad with isRefresh true and
 * does not change slot visibility.
 */
package org.renvora.vivo;

import android.util.Log;

import java.util.TimerTask;

class ImageTextNativeRetryTask extends TimerTask {
    final ImageTextNativeAdListener listener;

    ImageTextNativeRetryTask(ImageTextNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.v(listener.owner.TAG, "原生图文加载失败，3秒后重试");
        listener.owner.showNativeImageText(listener.posId, true);
    }
}
