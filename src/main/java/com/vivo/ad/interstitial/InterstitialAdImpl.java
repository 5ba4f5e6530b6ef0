/*
 * Loads one interstitial ad, keeps image ads whose material has downloaded, and shows the ad in a
 * dialog. loadAd starts the request, and the result comes back through fetchADSuccess or
 * fetchADFailure. A video ad is stored straight into adItemData and reported ready. An image ad is
 * reported ready only after its material downloads, and is then appended to adItems. showAd takes
 * the video path when adItemData holds a video; otherwise it takes the first cached image ad. Both
 * paths build the shared dialog, and its dismissal comes back through onDismiss, which uses
 * dismissReason to report why the ad closed.
 */
package com.vivo.ad.interstitial;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.dialog.AdInfoDialog.AdDialogBuilder;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.view.AdClickListener;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.AdVideoView;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.listener.OnViewClickListener;
import com.vivo.mobilead.listener.WeakDismissListener;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.interstitial.UnifiedInterstitialDialog;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.VideoAdUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.ViewClickUtil;
import com.vivo.mobilead.util.ViewTouchUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers itself as the dismiss listener of every dialog it builds, so closing either dialog
 * kind ends in handleAdClosed.
 */
public class InterstitialAdImpl extends BaseAdImpl
        implements DialogInterface.OnDismissListener {

    /**
     * Cache of image ads whose material loaded: fetchADSuccess appends to the end and showAd
     * removes from the front. notifyLoadFailure also checks it, so a non-empty cache turns a later
     * load failure into a ready notice. The synchronized wrapper makes each single add, get or
     * remove call atomic, but not the size-then-get sequences.
     */
    protected List<ADItemData> adItems = Collections.synchronizedList(
            new ArrayList<ADItemData>());
    /**
     * The dialog built by the last show: a UnifiedInterstitialDialog for video or an
     * InterstitialAdDialog for images. Both show paths check it to refuse a second show while it
     * is still visible.
     */
    private AdDialog dialog;
    /**
     * Reason passed to handleAdClosed on dismiss. Both click handlers set 14 just before
     * dismissing the dialog; each dismiss resets it to 6, the reason for a close without a click.
     */
    private int dismissReason = 6;
    /**
     * Kept so each show path can skip dialog.show() while the activity is finishing.
     */
    private Activity activity;

    public InterstitialAdImpl(Activity context, InterstitialAdParams params, AdListener listener) {
        super(context, params, listener);
        activity = context;
    }


    /**
     * Decides which load and show path an ad takes, and whether handleAdClosed reports the close.
     */
    private boolean hasVideo(ADItemData item) {
        if (item != null && item.getVideo() != null) {
            return true;
        }
        return false;
    }

    /**
     * Sends an event report after an image ad's material fails to load. A null item yields empty
     * strings for style, id and token. deeplinkStatus is "1" only when a normal deeplink exists
     * with status 1; for example, status 2 or a missing deeplink both report "0".
     */
    private void reportAdEvent(final ADItemData itemData) {
        String adType = itemData == null ? "" : (itemData.getAdStyle() + "");
        String adId = itemData == null ? "" : itemData.getAdId();
        String token = itemData == null ? "" : itemData.getToken();
        String packageName = mContext != null ? mContext.getPackageName() : "";
        final Deeplink deeplink = (itemData == null ? null : itemData.getNormalDeeplink());
        int deeplinkStatus = (deeplink == null ? 0 : (1 == deeplink.getStatus() ? 1 : 0));


        AdReportUtil.reportAdEventInfo(token,
                mPosID, packageName, adType, "" + deeplinkStatus, mRequestID, getRequestMaterialType() + "", adId,
                "3001000", "1", "0", getAdType() + "");

    }

    /**
     * When any cached ad exists, the failure is hidden and notifyAdReady is called instead. For
     * example, one cached ad plus a failed second request still reads as ready. Otherwise the
     * error is recorded and forwarded to extendCallback. A null error falls back to code 40215,
     * leaving token, request id and show priority null.
     */
    private void notifyLoadFailure(AdError error) {
        //已有缓存的素材广告时，直接通知广告就绪
        if (adItems != null && adItems.size() > 0) {
            notifyAdReady();
        } else {
            recordLoadError(error);
            if (extendCallback != null) {
                String token = null;
                int[] showPriority = null;
                String reqId = null;
                String errorMsg;
                int errorCode;

                if (error != null) {
                    errorMsg = error.getErrorMsg();
                    errorCode = error.getErrorCode();
                    token = error.getToken();
                    showPriority = error.getShowPriority();
                    reqId = error.getRequestId();
                } else {
                    errorMsg = "未知情况下导致的错误，请联系广告SDK对接人员处理";
                    errorCode = 40215;
                }

                extendCallback.onAdLoad(new ResponseBean()
                        .setMediaSource(ParserField.MediaSource.VIVO)
                        .setToken(token)
                        .setReqId(reqId)
                        .setShowPriority(showPriority)
                        .setSuccess(false)
                        .setCode(errorCode)
                        .setError(errorMsg));
            }
        }
    }

    /**
     * Builds the video dialog from adItemData and wires three callbacks: ad click, dialog action,
     * and the info popup. It shows the dialog and reports the show only while the activity is
     * alive. It does nothing while a dialog is already showing, or when adItemData holds no video.
     */
    private void showVideoAd() {
        if (dialog != null && dialog.isShowing()) {
            VOpenLog.d("InterstitialAdImp", "InterstitialAd is showing");
            return;
        }
        if (adItemData != null && adItemData.getVideo() != null) {
            InterstitialParams params = new InterstitialParams();
            params.setAppAd(adItemData.isAppAd());
            params.setRpkAd(adItemData.isRpkAd());
            params.setAppointmentAd(adItemData.isAppointmentAd());
            params.setAdStyle(adItemData.getAdStyle());
            params.setTag(adItemData.getTag());
            params.setAdLogo(adItemData.getAdLogo());
            params.setAdText(adItemData.getAdText());
            Deeplink normalDeeplink = adItemData.getNormalDeeplink();
            Deeplink rpkDeeplink = adItemData.getRpkDeeplink();
            params.setNormalDeeplink(normalDeeplink != null && 1 == normalDeeplink.getStatus());
            params.setRpkDeeplink(rpkDeeplink != null && 1 == rpkDeeplink.getStatus());
            params.setMaterialType(adItemData.getMaterialType());
            params.setHasFeedbacks(adItemData.getFeedbacks() != null
                    && adItemData.getFeedbacks().size() > 0);
            NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();

            AdClickListener listener = new AdClickListener() {
                @Override
                public void onAdClick(View v, int downX, int downY, int upX, int upY, boolean flag) {
                    VADLog.d("InterstitialAdImp", "ad click:" + upX + " " + upY + " "
                            + downX + " " + downY);
                    // When isViewClick returns true, the click is dropped before any click
                    // handling, reporting or dismissal.
                    if (ViewClickUtil.isViewClick(v, adItemData)) {
                        return;
                    }
                    boolean isFillBtnTouched = ViewTouchUtil.isTouchClick(v, adItemData);
                    dealClick(adItemData, isFillBtnTouched);
                    if (adListener != null) {
                        boolean isImgClick = false;
                        boolean isVideoClick = false;
                        // A click on the video view of a video ad is reported with the image flag
                        // forced false and the video flag true. Any other click passes the
                        // listener's own flag as the image flag.
                        if (v instanceof AdVideoView && VideoAdUtil.isVideoAd(adItemData)) {
                            isVideoClick = true;
                            ReportUtil.reportAdClick(adItemData, isImgClick, downX, downY, upX, upY,
                                    getReportAdType(), clickResponse, mSourceAppend, 0, isVideoClick);
                        } else {
                            ReportUtil.reportAdClick(adItemData, flag, downX, downY, upX, upY,
                                    getReportAdType(), clickResponse, mSourceAppend, 0, isVideoClick);
                        }
                        // The third-party click report fires at most once per ad, because the
                        // ADMarkInfo flag is set right after the first report.
                        if (adItemData != null && !adItemData.getADMarkInfo().isReportClick()) {
                            reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK, downX,
                                    downY, upX, upY, -999, -999, -999, -999);
                            adItemData.getADMarkInfo().setReportClick(true);
                        }
                        adListener.onADClicked();
                    }
                    if (dialog != null && dialog.isShowing()) {
                        // Set before dismiss() so that onDismiss passes 14, a close caused by a
                        // click, to handleAdClosed instead of the default 6.
                        dismissReason = 14;
                        dialog.dismiss();
                    }
                }
            };
            dialog = new UnifiedInterstitialDialog(mContext, adItemData, normalAppInfo, params,
                    mSourceAppend, listener);
            // Routes dismissal of this dialog to onDismiss below, which reads dismissReason.
            dialog.setOnDismissListener(new WeakDismissListener<>(this));
            dialog.setOnDialogActionListener(new AdDialog.OnDialogActionListener() {
                @Override
                public void onDialogAction(DialogInterface dialog,
                                            int downX, int downY, int upX, int upY) {
                    handleDialogAction(adItemData, downX, downY, upX, upY);
                    afterDialogAction();
                }
            });

            // 点击后展示附加弹窗，并同步其显示状态
            dialog.setOnViewClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    new AdDialogBuilder(mContext)
                            .setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialog) {
                                    if (InterstitialAdImpl.this.dialog != null) {
                                        InterstitialAdImpl.this.dialog.setDialogShown(true);
                                    }
                                }
                            })
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (InterstitialAdImpl.this.dialog != null) {
                                        InterstitialAdImpl.this.dialog.setDialogShown(false);
                                    }
                                }
                            })
                            .setAdItem(adItemData)
                            .setSourceAppend(mSourceAppend)
                            .show();
                }
            });
            AdConfig config = adItemData.getAdConfig();
            if (config != null && dialog != null) {
                dialog.setInterstitialStyle(config.getInterstitialStyle());
            }
            // When the activity is finishing, the dialog is built but not shown, and no show is
            // reported.
            if (activity != null && !activity.isFinishing()) {
                if (dialog != null) {
                    dialog.show();
                    ((UnifiedInterstitialDialog) dialog).reportShow(
                            mSourceAppend, getReportAdType());
                }
            }
        } else {
            VADLog.d("InterstitialAdImp", "showAd must be in onADReceive");
        }
    }

    /**
     * Clears state and notifies the listener on every close. The close report is sent only for
     * non-video ads.
     */
    protected void handleAdClosed(int reason) {
        resetState();
        if (adListener != null) {
            adListener.onADClosed();
        }

        if (!hasVideo(adItemData)) {
            reportAdClosed(adItemData, reason);
        }
    }

    @Override
    public void loadAd() {
        // Requests with ad type 4, the same value getAdType returns.
        super.fetchAd(4);
    }

    @Override
    protected void fetchADFailure(AdError error) {
        // Reports the request failure first, then either signals ready from the cache or forwards
        // the error.
        reportAdRequestFailed(error, 1);
        notifyLoadFailure(error);
    }

    @Override
    protected void fetchADSuccess(List<ADItemData> responseList) {
        VADLog.i("InterstitialAdImp", "===fetchADSuccess===");
        // An empty response or a null first element counts as no fill, giving code 40218.
        if (responseList == null || responseList.size() == 0 || responseList.get(0) == null) {
            fetchADFailure(new AdError(40218,
                    "没有广告，建议过一会儿重试", null, null));
            return;
        }

        // Only the first ad in the response is used; any others are ignored.
        final ADItemData item = responseList.get(0);

        // Video ads need a non-empty video URL. They skip the material download and the cache:
        // they go straight into adItemData and are reported ready at once.
        if (hasVideo(item)) {
            if (TextUtils.isEmpty(item.getVideo().getVideoUrl())) {
                fetchADFailure(new AdError(40219,
                        "没有广告素材，建议重试", item.getToken(), item.getShowPriority()));
                return;
            }
            this.adItemData = item;
            reportAdRequestSuccess(item, 1);
            notifyAdReady();
            if (extendCallback != null) {
                if (adItemData != null) {
                    extendCallback.onAdLoad(new ResponseBean()
                            .setMediaSource(ParserField.MediaSource.VIVO)
                            .setSuccess(true)
                            .setId(adItemData.getAdId())
                            .setReqId(adItemData.getRequestID())
                            .setToken(adItemData.getToken())
                            .setShowPriority(adItemData.getShowPriority()));
                }
            }
            return;
        } else if (item.getAdMaterial() == null) {
            fetchADFailure(new AdError(40219,
                    "没有广告素材，建议重试", item.getToken(), item.getShowPriority()));
            return;
        }
        reportAdRequestSuccess(item, 1);
        // The download runs through a listener, so readiness is signalled from its callbacks, not
        // from this method. On success the extend callback describes adItems.get(0), which may be
        // an older cached ad. For example, with A cached and B just loaded, the callback carries
        // A's id.
        fetchADMaterial(item, new RequestTaskUtil.ADMaterialsLoadListener() {
            @Override
            public void onSuccess(ADItemData itemData) {
                //缓存该广告素材
                adItems.add(itemData);

                reportAdThirdPartyEvent(itemData, Constants.AdEventType.LOADED);

                ReportUtil.reportMaterialRequest(
                        "1",
                        item,
                        1);

                notifyAdReady();
                if (extendCallback != null && adItems.size() > 0) {
                    ADItemData firstItem = adItems.get(0);
                    extendCallback.onAdLoad(new ResponseBean()
                            .setMediaSource(ParserField.MediaSource.VIVO)
                            .setSuccess(true)
                            .setId(firstItem.getAdId())
                            .setReqId(firstItem.getRequestID())
                            .setToken(firstItem.getToken())
                            .setShowPriority(firstItem.getShowPriority()));
                }

            }

            @Override
            public void onFail(AdError error, long arrivePercent) {
                ReportUtil.reportMaterialRequest(
                        "1",
                        item,
                        0);
                notifyLoadFailure(translateMDLoadAdError(item,error));
                reportAdEvent(item);
            }
        });
        // The logo is fetched only when the ad names one. Its outcome is only logged and does not
        // affect readiness.
        if (!TextUtils.isEmpty(item.getAdLogo())) {
            fetchADMarkLogo(item, new RequestTaskUtil.ADMarkLogoLoadListener() {
                @Override
                public void onSuccess() {
                    VADLog.i("InterstitialAdImp", "banner ad download ad mark logo success");
                }

                @Override
                public void onFail(AdError error) {
                    VADLog.i("InterstitialAdImp", "banner ad download ad mark logo fail");
                }
            });
        }
    }

    @Override
    public void showAd() {
        // adItemData holds a video only when the last fetchADSuccess took the video path.
        if (hasVideo(adItemData)) {
            showVideoAd();
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            VOpenLog.e("InterstitialAdImp", "InterstitialAd is showing");
            return;
        }
        if (adItems.size() == 0) {
            VADLog.e("InterstitialAdImp", "showAd must be in onADReceive");
            return;
        }

        // Each show consumes the front cached ad, so repeated shows walk through the cache in load
        // order. The ad is removed even if its bitmap check below then fails.
        adItemData = adItems.remove(0);
        final AdMaterial adMaterial = adItemData.getAdMaterial();
        InterstitialParams params = new InterstitialParams();
        // The title goes through getFitString with 5 and the description with 8.
        params.setTitle(getFitString(adMaterial.getTitle(), 5));
        params.setDesc(getFitString(adMaterial.getDesc(), 8));
        params.setAppAd(adItemData.isAppAd());
        params.setRpkAd(adItemData.isRpkAd());
        params.setAppointmentAd(adItemData.isAppointmentAd());
        params.setAdStyle(adItemData.getAdStyle());
        params.setTag(adItemData.getTag());
        params.setAdLogo(adItemData.getAdLogo());
        params.setAdText(adItemData.getAdText());
        Deeplink normalDeeplink = adItemData.getNormalDeeplink();
        Deeplink rpkDeeplink = adItemData.getRpkDeeplink();
        params.setNormalDeeplink(normalDeeplink != null && 1 == normalDeeplink.getStatus());
        params.setRpkDeeplink(rpkDeeplink != null && 1 == rpkDeeplink.getStatus());
        params.setMaterialType(adItemData.getMaterialType());
        params.setHasFeedbacks(adItemData.getFeedbacks() != null
                && adItemData.getFeedbacks().size() > 0);

        // Only the first image URL is used. If MaterialHelper has no bitmap for it, the show
        // becomes a load failure, which still reports ready when other ads remain cached.
        Bitmap bitmap = MaterialHelper.from().getBitmap(adMaterial.getImageUrls().get(0));
        if (bitmap == null) {
            notifyLoadFailure(new AdError(40219,
                    "没有广告素材，建议重试",
                    adItemData.getRequestID(),
                    adItemData.getToken(), adItemData.getShowPriority()));
            return;
        }

        // App, rpk and appointment ads with material type 20 fill the app bitmap slot; every other
        // ad fills the plain bitmap slot.
        if ((adItemData.isAppAd() || adItemData.isRpkAd() || adItemData.isAppointmentAd())
                && adItemData.getMaterialType() == 20) {
            params.setAppBitmap(bitmap);
        } else {
            params.setBitmap(bitmap);
        }

        NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
        dialog = new InterstitialAdDialog(mContext, adItemData, normalAppInfo,
                params, mSourceAppend, new AdClickListener() {
            @Override
            public void onAdClick(View v, int downX, int downY, int upX, int upY, boolean isBtn) {
                VADLog.d("InterstitialAdImp", "ad click:" + upX + " " + upY + " " +
                        "" + downX + " " + downY);
                // A click outside the button is ignored unless ViewClickUtil.isClickable allows it
                // for this ad; button clicks always pass.
                if (!isBtn && !ViewClickUtil.isClickable(adItemData)) {
                    return;
                }
                boolean isImgClick = false;
                boolean isVideoClick = false;
                if (v instanceof AdVideoView && VideoAdUtil.isVideoAd(adItemData)) {
                    isVideoClick = true;
                    handleAdClick(adItemData, downX, downY, upX, upY, isImgClick, isVideoClick);
                } else {
                    // The image-click flag is true only when the clicked view is an AdImageView.
                    isImgClick = v instanceof AdImageView;
                    handleAdClick(adItemData, downX, downY, upX, upY, isImgClick, isVideoClick);
                }

                if (dialog != null && dialog.isShowing()) {
                    // Same reason hand-off as the video path, so onDismiss reports a click close.
                    dismissReason = 14;
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new WeakDismissListener<>(this));
        dialog.setOnDialogActionListener(new AdDialog.OnDialogActionListener() {
            @Override
            public void onDialogAction(DialogInterface dialog, int downX,
                                        int downY, int upX, int upY) {
                handleDialogAction(adItemData, downX, downY, upX, upY);
                afterDialogAction();
            }
        });

        // Unlike the video path, the info popup here sets no show or dismiss listeners, so
        // setDialogShown is never updated for this dialog.
        dialog.setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                new AdDialogBuilder(mContext)
                        .setAdItem(adItemData)
                        .setSourceAppend(mSourceAppend)
                        .show();
            }
        });
        AdConfig config = adItemData.getAdConfig();
        if (config != null && dialog != null) {
            dialog.setInterstitialStyle(config.getInterstitialStyle());
        }
        // Unlike the video path, showing this dialog is not followed by reportShow here.
        if (activity != null && !activity.isFinishing()) {
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Override
    protected int getAdType() {
        // Must stay equal to the value loadAd passes to fetchAd.
        return 4;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        VADLog.d("InterstitialAdImp", "AD Dialog Dismiss");
        handleAdClosed(dismissReason);
        dismissReason = 6;
    }
}
