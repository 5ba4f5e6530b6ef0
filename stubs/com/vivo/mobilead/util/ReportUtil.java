// Stand-in for the vivo ad SDK: reports are logged.
package com.vivo.mobilead.util;

import com.vivo.ad.model.ADItemData;

public class ReportUtil {
    public static void reportAdClick(ADItemData item, boolean isImgClick, int downX, int downY, int upX, int upY,
                                     int adType, int clickResponse, String sourceAppend, int scene, boolean isVideoClick) {
        VADLog.i("ReportUtil", "click " + item.getAdId() + " image=" + isImgClick + " video=" + isVideoClick
                + " at " + upX + "," + upY + " count=" + clickResponse);
    }

    public static void reportMaterialRequest(String type, ADItemData item, int success) {
        VADLog.i("ReportUtil", "material " + item.getAdId() + " success=" + success);
    }
}
