// Stand-in for the vivo ad SDK: what an interstitial's caller hears.
package com.vivo.ad.interstitial;

import com.vivo.ad.model.AdError;

public interface AdListener {
    void onADReceive();

    void onNoAD(AdError error);

    void onADClicked();

    void onADClosed();
}
