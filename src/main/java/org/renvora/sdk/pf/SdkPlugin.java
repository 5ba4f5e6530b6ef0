/*
 * Provides an abstract base for ad-platform plugins: subclasses implement init and the show and
 * close calls for each ad kind, while this class supplies the shared UI scaffolding.
 * insertNativeLayout adds transparent LinearLayout containers and an inflated banner view to the
 * layout of the object returned by xfxsdk.getContext(), and keeps references to them in fields.
 * The show and hide helpers then post visibility changes for those containers to the UI thread.
 * onExit shows a confirmation dialog whose neutral button ends the process.
 */
package org.renvora.sdk.pf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import org.renvora.sdk.R;
import org.renvora.sdk.xfxsdk;

public abstract class SdkPlugin {

    /**
     * Protected and not final, so a subclass can reassign it to change the log tag used by
     * insertNativeLayout.
     */
    protected String TAG = "xfxsdk";

    // 中间布局
    protected LinearLayout centerLayout = null;
    // 顶部布局
    protected LinearLayout topLayout = null;
    // 底部布局
    public LinearLayout bottomLayout = null;
    //底部视频布局
    protected LinearLayout bottomVideoLayout = null;
    //底部图文布局
    public LinearLayout bottomImageTextLayout = null;
    // banner布局
    protected LinearLayout bannerLayout = null;

    /**
     * 初始化
     */
    public abstract void init();

    /**
     * 插入布局容器
     */
    protected void insertNativeLayout() {
        // Must run before the show and hide helpers, which do nothing while their fields are still
        // null. Each call adds a new set of views and repoints the fields at the newest set, so
        // calling it twice leaves the earlier views in the layout.
        Log.v(TAG,"insertNativeLayout");
        //创建顶部布局
        topLayout = new LinearLayout(xfxsdk.getContext());
        // Alpha 0 makes the container fully transparent, so whatever lies beneath stays visible
        // wherever no ad view is drawn.
        topLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
        topLayout.setGravity(Gravity.TOP);
        xfxsdk.getContext().getLayout().addView(topLayout);
        // 创建中间布局，直接覆盖在游戏视图容器上，所以不能有背景
        centerLayout = new LinearLayout(xfxsdk.getContext());
        centerLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
        centerLayout.setGravity(Gravity.CENTER);
        xfxsdk.getContext().getLayout().addView(centerLayout);
        //创建Banner
        View layout = xfxsdk.getContext().getLayoutInflater().inflate(R.layout.activity_banner, null);
        bannerLayout = layout.findViewById(R.id.banner);
        xfxsdk.getContext().getLayout().addView(layout);
        //创建底部布局
        bottomLayout = new LinearLayout(xfxsdk.getContext());
        bottomLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
        bottomLayout.setGravity(Gravity.BOTTOM);
        xfxsdk.getContext().getLayout().addView(bottomLayout);
        //创建底部视频布局
        bottomVideoLayout = new LinearLayout(xfxsdk.getContext());
        bottomVideoLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
        bottomVideoLayout.setGravity(Gravity.BOTTOM);
        xfxsdk.getContext().getLayout().addView(bottomVideoLayout);
        //创建底部图文布局
        bottomImageTextLayout = new LinearLayout(xfxsdk.getContext());  
        bottomImageTextLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
        bottomImageTextLayout.setGravity(Gravity.BOTTOM);
        xfxsdk.getContext().getLayout().addView(bottomImageTextLayout);

        // 默认隐藏
        centerLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        bottomVideoLayout.setVisibility(View.GONE);
        bottomImageTextLayout.setVisibility(View.GONE);
    }

    /**
     * The null check runs on the calling thread and skips the call if insertNativeLayout has not
     * run yet. The change itself is posted through runOnUiThread, so these helpers can be called
     * from any thread.
     */
    protected void ShowBannerLayout() {
        if (bannerLayout != null) {
            xfxsdk.getContext().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    bannerLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    protected void HideBannerLayout() {
        if (bannerLayout != null) {
            xfxsdk.getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Toggles only bottomLayout; the video and image-text bottom containers keep their own
     * visibility.
     */
    protected void ShowBottomLayout() {
        if (bottomLayout != null) {
            xfxsdk.getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    protected void HideBottomLayout() {
        if (bottomLayout != null) {
            xfxsdk.getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bottomLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 展示插屏
     */
    public abstract void showInterstitialAd(String id);

    /**
     * 显示banner广告
     */
    public abstract void showBannerAd(String id, Boolean isRefresh);

    /**
     * 显示原生广告
     */
    public abstract void showNativeAd(String id, Boolean isRefresh);
    /**
     * 显示原生视频广告
     */
    public abstract void showNativeVideoAd(String id, Boolean isRefresh);
    /**
     * 显示原生图文广告
     */
    public abstract void showNativeImageText(String id, Boolean isRefresh);
    /**
     * 关闭原生广告
     */
    public abstract void closeNativeAd();
    /**
     * 关闭banner广告
     */
    public abstract void closeBannerAd();
    /**
     * 显示激励视频
     */
    public abstract void showRewardAd(String id);
    /**
     * 显示全屏视频
     */
    public abstract void showAllScreenVideoAd(String id);

    /**
     * setCancelable(true) lets back or an outside tap dismiss the dialog, and the positive button
     * has an empty listener, so both simply keep the app running. Only the neutral button leaves.
     */
    public void onExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(xfxsdk.getContext());
        builder.setTitle("退出确认");
        builder.setMessage("现在还早，要不要再玩\u2f00会？");
        builder.setCancelable(true);
        builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.setNeutralButton("\u2f00会再玩", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // finish closes the host, then System.exit(0) ends the whole process at once
                // instead of waiting for the normal lifecycle.
                xfxsdk.getContext().finish();
                System.exit(0);
            }
        });
        builder.show();
    }
}
