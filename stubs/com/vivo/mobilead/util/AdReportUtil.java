// Stand-in for the vivo ad SDK: reports are logged.
package com.vivo.mobilead.util;

public class AdReportUtil {
    public static void reportAdEventInfo(String token, String posId, String packageName, String adType,
                                         String deeplink, String requestId, String materialType, String adId,
                                         String event, String a, String b, String reportType) {
        VADLog.i("AdReportUtil", "event " + event + " pos=" + posId + " ad=" + adId + " req=" + requestId);
    }
}
