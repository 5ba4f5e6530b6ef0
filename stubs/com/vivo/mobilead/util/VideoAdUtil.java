// Stand-in for the vivo ad SDK: whether an ad is a video ad.
package com.vivo.mobilead.util;

import com.vivo.ad.model.ADItemData;

public class VideoAdUtil {
    public static boolean isVideoAd(ADItemData item) {
        return item != null && item.getVideo() != null;
    }
}
