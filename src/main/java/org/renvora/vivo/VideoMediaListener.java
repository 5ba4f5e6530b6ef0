/*
 * Follows the interstitial video's playback. Once the video is cached it is shown straight away.
 * Start marks the owner's request as active and completion clears that. An error clears it and
 * requests a new interstitial after 2 s.
 */
package org.renvora.vivo;

import android.util.Log;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

import java.util.Timer;

import org.renvora.sdk.xfxsdk;

class VideoMediaListener implements MediaListener{
    public Plugin owner;
    public String posId;

    public VideoMediaListener(Plugin owner, String posId){this.owner = owner; this.posId= posId;}

    @Override
    public void onVideoStart() {
        owner.isInterstitialAdShow = true;
    }

    @Override
    public void onVideoPlay() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoCompletion() {
        owner.isInterstitialAdShow = false;
    }

    @Override
    public void onVideoError(VivoAdError vivoAdError) {
        Log.v(owner.TAG, vivoAdError.toString());
        owner.isInterstitialAdShow = false;
        new Timer().schedule(new VideoRetryTask(this), 2000);
    }

    @Override
    public void onVideoCached() {
        // Shows owner.vivoInterstitialAd, the most recent request. While the isInterstitialAdShow
        // guard blocks newer requests, that is this listener's ad.
        owner.vivoInterstitialAd.showVideoAd(xfxsdk.getContext());
    }
}
