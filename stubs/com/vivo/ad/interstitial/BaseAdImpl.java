// Stand-in for the vivo ad SDK: the base of its ad implementations. fetchAd asks the stand-in ad
// server for the position's answer; material is loaded from local files; reports are logged.
package com.vivo.ad.interstitial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.net.StubAdServer;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.StubUi;
import com.vivo.mobilead.util.VADLog;

import java.io.File;
import java.util.List;
import java.util.UUID;

public abstract class BaseAdImpl {
    private static final String TAG = "BaseAdImpl";

    public interface ExtendCallback {
        void onAdLoad(ResponseBean response);
    }

    protected Context mContext;
    protected String mPosID;
    protected String mRequestID;
    protected String mSourceAppend = "";
    protected ADItemData adItemData;
    protected AdListener adListener;
    protected ExtendCallback extendCallback;
    /** Clicks handled in the current show. */
    protected int clickResponse;

    public BaseAdImpl(Activity context, InterstitialAdParams params, AdListener listener) {
        mContext = context;
        mPosID = params.getPositionId();
        adListener = listener;
    }

    public abstract void loadAd();

    public abstract void showAd();

    protected abstract int getAdType();

    protected abstract void fetchADSuccess(List<ADItemData> responseList);

    protected abstract void fetchADFailure(AdError error);

    protected void fetchAd(int adType) {
        mRequestID = UUID.randomUUID().toString();
        final List<ADItemData> answer = StubAdServer.fetch(mPosID);
        VADLog.i(TAG, "fetch ad type " + adType + " for " + mPosID + ": " + answer.size() + " ads");
        StubUi.post(() -> fetchADSuccess(answer));
    }

    protected void fetchADMaterial(final ADItemData item, final RequestTaskUtil.ADMaterialsLoadListener listener) {
        List<String> urls = item.getAdMaterial().getImageUrls();
        int loaded = 0;
        for (String url : urls) {
            Bitmap bitmap = loadBitmap(url);
            if (bitmap == null) {
                final long percent = 100L * loaded / urls.size();
                StubUi.post(() -> listener.onFail(new AdError(40219, "素材加载失败：" + url, item.getToken(),
                        item.getShowPriority()), percent));
                return;
            }
            MaterialHelper.from().putBitmap(url, bitmap);
            loaded++;
        }
        StubUi.post(() -> listener.onSuccess(item));
    }

    protected void fetchADMarkLogo(ADItemData item, final RequestTaskUtil.ADMarkLogoLoadListener listener) {
        final Bitmap logo = loadBitmap(item.getAdLogo());
        if (logo != null) {
            MaterialHelper.from().putBitmap(item.getAdLogo(), logo);
        }
        StubUi.post(() -> {
            if (logo != null) {
                listener.onSuccess();
            } else {
                listener.onFail(new AdError(40219, "logo加载失败", item.getToken(), item.getShowPriority()));
            }
        });
    }

    private static Bitmap loadBitmap(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).canRead()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    protected AdError translateMDLoadAdError(ADItemData item, AdError error) {
        return new AdError(error.getErrorCode(), error.getErrorMsg(), item.getRequestID(), item.getToken(),
                item.getShowPriority());
    }

    protected void notifyAdReady() {
        if (adListener != null) {
            adListener.onADReceive();
        }
    }

    protected void recordLoadError(AdError error) {
        VADLog.e(TAG, "load error " + error);
        if (adListener != null) {
            adListener.onNoAD(error);
        }
    }

    protected void handleAdClick(ADItemData item, int downX, int downY, int upX, int upY,
                                 boolean isImgClick, boolean isVideoClick) {
        dealClick(item, false);
        ReportUtil.reportAdClick(item, isImgClick, downX, downY, upX, upY, getReportAdType(), clickResponse,
                mSourceAppend, 0, isVideoClick);
        if (adListener != null) {
            adListener.onADClicked();
        }
    }

    protected void dealClick(ADItemData item, boolean isFillBtnTouched) {
        clickResponse++;
        VADLog.i(TAG, "open ad " + item.getAdId() + (isFillBtnTouched ? " from its button" : ""));
    }

    protected void handleDialogAction(ADItemData item, int downX, int downY, int upX, int upY) {
        VADLog.i(TAG, "dialog action on " + item.getAdId());
    }

    protected void afterDialogAction() {
        VADLog.i(TAG, "after dialog action");
    }

    protected void resetState() {
        clickResponse = 0;
    }

    protected int getReportAdType() {
        return getAdType();
    }

    protected int getRequestMaterialType() {
        return adItemData != null ? adItemData.getMaterialType() : 0;
    }

    protected String getFitString(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text == null ? "" : text;
        }
        return text.substring(0, maxLength) + "...";
    }

    protected void reportAdRequestSuccess(ADItemData item, int scene) {
        VADLog.i(TAG, "request success " + item.getAdId());
    }

    protected void reportAdRequestFailed(AdError error, int scene) {
        VADLog.i(TAG, "request failed " + error);
    }

    protected void reportAdClosed(ADItemData item, int reason) {
        VADLog.i(TAG, "closed " + (item == null ? "" : item.getAdId()) + " reason " + reason);
    }

    protected void reportAdThirdPartyEvent(ADItemData item, int eventType, int... points) {
        VADLog.i(TAG, "third party event " + eventType + " for " + item.getAdId());
    }
}
