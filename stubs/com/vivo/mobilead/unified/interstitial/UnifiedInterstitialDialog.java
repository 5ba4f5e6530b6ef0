// Stand-in for the vivo ad SDK: the video interstitial, a plain view in place of the video.
package com.vivo.mobilead.unified.interstitial;

import android.content.Context;

import com.vivo.ad.interstitial.AdDialog;
import com.vivo.ad.interstitial.InterstitialParams;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.view.AdClickListener;
import com.vivo.ad.view.AdVideoView;
import com.vivo.mobilead.util.VADLog;

public class UnifiedInterstitialDialog extends AdDialog {
    private final ADItemData item;

    public UnifiedInterstitialDialog(Context context, ADItemData item, NormalAppInfo appInfo, InterstitialParams params,
                                     String sourceAppend, AdClickListener listener) {
        super(context, listener);
        this.item = item;
        AdVideoView video = new AdVideoView(context, item.getVideo().getVideoUrl());
        bindClick(video, false);
        content.addView(video);
    }

    public void reportShow(String sourceAppend, int adType) {
        VADLog.i("ReportUtil", "show " + item.getAdId() + " type=" + adType);
    }
}
