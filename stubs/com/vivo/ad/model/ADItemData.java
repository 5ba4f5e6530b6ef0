// Stand-in for the vivo ad SDK: one ad of the ad server's answer. A video ad has a Video, an image ad an AdMaterial;
// clickable marks an ad whose creative, not only its button, takes clicks.
package com.vivo.ad.model;

import java.util.List;

public class ADItemData {
    private final String adId;
    private final Video video;
    private final AdMaterial adMaterial;
    private final ADMarkInfo markInfo = new ADMarkInfo();
    private String token;
    private String requestID;
    private String tag;
    private String adLogo;
    private String adText;
    private int adStyle;
    private int materialType;
    private boolean appAd;
    private boolean rpkAd;
    private boolean appointmentAd;
    private boolean clickable;
    private int[] showPriority;
    private List<String> feedbacks;
    private Deeplink normalDeeplink;
    private Deeplink rpkDeeplink;
    private NormalAppInfo normalAppInfo;
    private AdConfig adConfig;

    public ADItemData(String adId, Video video, AdMaterial adMaterial) {
        this.adId = adId;
        this.video = video;
        this.adMaterial = adMaterial;
    }

    public String getAdId() { return adId; }
    public Video getVideo() { return video; }
    public AdMaterial getAdMaterial() { return adMaterial; }
    public ADMarkInfo getADMarkInfo() { return markInfo; }
    public String getToken() { return token; }
    public String getRequestID() { return requestID; }
    public String getTag() { return tag; }
    public String getAdLogo() { return adLogo; }
    public String getAdText() { return adText; }
    public int getAdStyle() { return adStyle; }
    public int getMaterialType() { return materialType; }
    public boolean isAppAd() { return appAd; }
    public boolean isRpkAd() { return rpkAd; }
    public boolean isAppointmentAd() { return appointmentAd; }
    public boolean isClickable() { return clickable; }
    public int[] getShowPriority() { return showPriority; }
    public List<String> getFeedbacks() { return feedbacks; }
    public Deeplink getNormalDeeplink() { return normalDeeplink; }
    public Deeplink getRpkDeeplink() { return rpkDeeplink; }
    public NormalAppInfo getNormalAppInfo() { return normalAppInfo; }
    public AdConfig getAdConfig() { return adConfig; }

    public ADItemData setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }
}
