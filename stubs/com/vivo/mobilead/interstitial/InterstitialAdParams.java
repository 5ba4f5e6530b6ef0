// Stand-in for the vivo ad SDK: an interstitial request's position.
package com.vivo.mobilead.interstitial;

public class InterstitialAdParams {
    private final String positionId;

    public InterstitialAdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }
}
