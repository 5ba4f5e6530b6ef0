/*
 * Timer task run 40 s after the bottom ad closes. It calls showNativeAd with isRefresh false, so
 * the hidden slot becomes visible again.
 */
package org.renvora.vivo;

import android.util.Log;

import java.util.TimerTask;

class BottomNativeReshowTask extends TimerTask {
    final BottomNativeAdListener listener;

    BottomNativeReshowTask(BottomNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.v(listener.owner.TAG, "原生模板关闭后30秒刷新显示");
        listener.owner.showNativeAd(listener.posId, false);
    }
}
