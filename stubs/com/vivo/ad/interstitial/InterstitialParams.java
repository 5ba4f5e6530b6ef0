// Stand-in for the vivo ad SDK: what an interstitial dialog shows.
package com.vivo.ad.interstitial;

import android.graphics.Bitmap;

public class InterstitialParams {
    private String title;
    private String desc;
    private Bitmap bitmap;
    private Bitmap appBitmap;
    private String tag;
    private String adLogo;
    private String adText;
    private int adStyle;
    private int materialType;
    private boolean appAd;
    private boolean rpkAd;
    private boolean appointmentAd;
    private boolean normalDeeplink;
    private boolean rpkDeeplink;
    private boolean hasFeedbacks;

    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public Bitmap getBitmap() { return bitmap; }
    public Bitmap getAppBitmap() { return appBitmap; }

    public void setTitle(String title) { this.title = title; }
    public void setDesc(String desc) { this.desc = desc; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public void setAppBitmap(Bitmap appBitmap) { this.appBitmap = appBitmap; }
    public void setTag(String tag) { this.tag = tag; }
    public void setAdLogo(String adLogo) { this.adLogo = adLogo; }
    public void setAdText(String adText) { this.adText = adText; }
    public void setAdStyle(int adStyle) { this.adStyle = adStyle; }
    public void setMaterialType(int materialType) { this.materialType = materialType; }
    public void setAppAd(boolean appAd) { this.appAd = appAd; }
    public void setRpkAd(boolean rpkAd) { this.rpkAd = rpkAd; }
    public void setAppointmentAd(boolean appointmentAd) { this.appointmentAd = appointmentAd; }
    public void setNormalDeeplink(boolean normalDeeplink) { this.normalDeeplink = normalDeeplink; }
    public void setRpkDeeplink(boolean rpkDeeplink) { this.rpkDeeplink = rpkDeeplink; }
    public void setHasFeedbacks(boolean hasFeedbacks) { this.hasFeedbacks = hasFeedbacks; }
}
