/*
 * Timer task that requests a new interstitial 2 s after a video error, using the media listener's
 * position id.
 */
package org.renvora.vivo;

import java.util.TimerTask;

class VideoRetryTask extends TimerTask {
    final VideoMediaListener listener;

    VideoRetryTask(VideoMediaListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.showInterstitialAd(listener.posId);
    }
}
