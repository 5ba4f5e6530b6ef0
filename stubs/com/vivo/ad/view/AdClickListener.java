// Stand-in for the vivo ad SDK: a tap on an ad's creative, with its touch points.
package com.vivo.ad.view;

import android.view.View;

public interface AdClickListener {
    void onAdClick(View v, int downX, int downY, int upX, int upY, boolean isBtn);
}
