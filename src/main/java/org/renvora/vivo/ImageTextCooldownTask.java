/*
 * Timer task run 30 s after the image-text ad closes. It reloads through showNativeImageText,
 * whose 30 s cooldown has then run out.
 */
package org.renvora.vivo;

import android.util.Log;

import java.util.TimerTask;

class ImageTextCooldownTask extends TimerTask {
    final ImageTextNativeAdListener listener;

    ImageTextCooldownTask(ImageTextNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.v(listener.owner.TAG, "原生图文CD中，计时尝试再打开广告");
        listener.owner.showNativeImageText(listener.posId, true);
    }
}
