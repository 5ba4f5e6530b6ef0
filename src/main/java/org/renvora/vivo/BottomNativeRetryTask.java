/*
 * Timer task run 3 s after a bottom native load fails. It requests a new ad with isRefresh true
 * and does not change the slot's visibility.
 */
package org.renvora.vivo;

import android.util.Log;

import java.util.TimerTask;

class BottomNativeRetryTask extends TimerTask {
    final BottomNativeAdListener listener;

    BottomNativeRetryTask(BottomNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.v(listener.owner.TAG, "原生加载失败，3秒后重试");
        listener.owner.showNativeAd(listener.posId, true);
    }
}
