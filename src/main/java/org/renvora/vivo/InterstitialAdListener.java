/*
 * Tracks one interstitial request through the owner's isInterstitialAdShow flag, which
 * showInterstitialAd sets to block overlapping requests. The ready, show, close and failure
 * callbacks each clear the flag. A failure also schedules a new request after 2 s.
 */
package org.renvora.vivo;

import android.util.Log;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import java.util.Timer;

class InterstitialAdListener implements UnifiedVivoInterstitialAdListener {
    public Plugin owner;
    public String posId;

    public InterstitialAdListener(Plugin owner, String posId) {
        this.owner = owner;
        this.posId = posId;
    }

    @Override
    public void onAdReady() {
        if (owner.vivoInterstitialAd != null) {
            owner.isInterstitialAdShow = false;
        }
    }

    @Override
    public void onAdShow() {
        owner.isInterstitialAdShow = false;
    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onAdClose() {
        owner.isInterstitialAdShow = false;
        owner.timerInterstitialAd = 0;
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Log.v(owner.TAG, vivoAdError.toString());
        owner.isInterstitialAdShow = false;
        // The retry passes showInterstitialAd's guard because the flag was cleared just above.
        // Each failure gets its own new Timer.
        new Timer().schedule(new InterstitialRetryTask(this), 2000);
    }
}
