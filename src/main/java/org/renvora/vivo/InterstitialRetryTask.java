/*
 * Timer task that requests a new interstitial 2 s after a failed load, using the listener's
 * position id.
 */
package org.renvora.vivo;

import java.util.TimerTask;

class InterstitialRetryTask extends TimerTask {
    final InterstitialAdListener listener;

    InterstitialRetryTask(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.showInterstitialAd(listener.posId);
    }
}
