// Stand-in for the vivo ad SDK: an ad's display settings.
package com.vivo.ad.model;

public class AdConfig {
    private int interstitialStyle;

    public int getInterstitialStyle() {
        return interstitialStyle;
    }
}
