/*
 * Runs one clickable image ad through the interstitial from load to tap and prints each step. It
 * writes a 64 by 36 PNG filled with one colour as the creative and queues it on StubAdServer under
 * the demo position. It then builds the ad with a listener that calls showAd as soon as the ad is
 * ready. Draining the main looper after loadAd runs that chain, so the dialog is already up when
 * the test looks for it and taps the creative inside it.
 */
package com.vivo.ad.interstitial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.view.AdImageView;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.net.StubAdServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The project's interstitial inside the stand-in vivo ad SDK: load an image ad, show it when ready,
 * tap it. Run: mvn -q test -Dtest=InterstitialExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InterstitialExample {
    /**
     * A field, so the anonymous listener can reach the ad and call showAd on it; a local variable
     * would have to be assigned before the listener that uses it is built.
     */
    private InterstitialAdImpl ad;

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File image = new File(activity.getCacheDir(), "creative.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(230, 120, 30));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setClickable(true) makes a tap on the image count as a click, which closes the dialog.
        StubAdServer.answer("interstitial-demo", List.of(new ADItemData("ad-1", null,
                new AdMaterial("周末限时活动开启", "登录即可领取十连抽奖励", List.of(image.getPath()))).setClickable(true)));

        ad = new InterstitialAdImpl(activity, new InterstitialAdParams("interstitial-demo"), new AdListener() {
            @Override
            public void onADReceive() {
                System.out.println("listener: ad ready, showing it");
                // Shows the ad from inside the ready callback, so no separate show step is needed.
                ad.showAd();
            }

            @Override
            public void onNoAD(AdError error) {
                System.out.println("listener: no ad, " + error);
            }

            @Override
            public void onADClicked() {
                System.out.println("listener: clicked");
            }

            @Override
            public void onADClosed() {
                System.out.println("listener: closed");
            }
        });
        ad.loadAd();
        // Runs the posted load callbacks, and with them onADReceive and showAd.
        shadowOf(Looper.getMainLooper()).idle();

        InterstitialAdDialog dialog = (InterstitialAdDialog) ShadowDialog.getLatestDialog();
        System.out.println("dialog showing: " + dialog.isShowing());
        // The creative is found by its view type, not by position in the dialog.
        View creative = find((ViewGroup) dialog.getWindow().getDecorView());
        System.out.println("tapping the creative");
        creative.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With a clickable ad the tap closes the dialog, so this prints false.
        System.out.println("dialog showing: " + dialog.isShowing());
    }

    private static View find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Depth-first: the first AdImageView in child order wins, and groups without one give
            // null.
            View found = child instanceof AdImageView ? child
                    : child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
