/*
 * Timer task run 30 s after a bottom ad is ready. It reloads with isRefresh true, so the slot's
 * visibility stays as it is.
 */
package org.renvora.vivo;

import android.util.Log;

import java.util.TimerTask;

class BottomNativeRefreshTask extends TimerTask {
    final BottomNativeAdListener listener;

    BottomNativeRefreshTask(BottomNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.v(listener.owner.TAG, "原生模板30秒刷新");
        listener.owner.showNativeAd(listener.posId, true);
    }
}
