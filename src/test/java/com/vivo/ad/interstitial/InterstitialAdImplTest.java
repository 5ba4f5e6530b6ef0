/*
 * Tests the interstitial ad against StubAdServer. Each test queues items for the position, calls
 * loadAd, drains the main looper and then checks the listener calls recorded in heard, the dialog
 * that showAd opens and that dialog's views. Image ads are backed by real PNG files in the cache
 * directory so that their material loads. Views are reached by position: child 0 is a bar holding
 * info and close, and the creative's views follow it.
 */
package com.vivo.ad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Video;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.AdVideoView;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.net.StubAdServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InterstitialAdImplTest {
    /**
     * Listener calls in order, as short words; a no-ad call carries its error code.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private InterstitialAdImpl ad;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ad = new InterstitialAdImpl(activity, new InterstitialAdParams("pos"), new AdListener() {
            @Override public void onADReceive() { heard.add("ready"); }
            @Override public void onNoAD(AdError error) { heard.add("no ad " + error.getErrorCode()); }
            @Override public void onADClicked() { heard.add("click"); }
            @Override public void onADClosed() { heard.add("close"); }
        });
    }

    /**
     * Draining the looper runs the posted callbacks before the caller asserts; called with no
     * items, it queues an empty answer.
     */
    private void load(ADItemData... items) {
        StubAdServer.answer("pos", List.of(items));
        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ADItemData imageAd(String id) throws Exception {
        File file = new File(activity.getCacheDir(), id + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Titles of six and nine characters exercise the truncation checked in the image test.
        return new ADItemData(id, null, new AdMaterial("一二三四五六", "一二三四五六七八九", List.of(file.getPath())));
    }

    /** The dialog's views: its bar (info, close), then the creative's views. */
    private static ViewGroup content(Dialog dialog) {
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View close(Dialog dialog) {
        return ((ViewGroup) content(dialog).getChildAt(0)).getChildAt(1);
    }

    @Test
    public void videoAdIsReadyAtOnceAndShowsOnce() {
        // A video ad is reported ready without any material file.
        load(new ADItemData("v1", new Video("file:///ads/v1.mp4"), null));
        assertEquals(List.of("ready"), heard);
        ad.showAd();
        // A second showAd while the first dialog is open opens no second dialog.
        ad.showAd();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(content(ShadowDialog.getLatestDialog()).getChildAt(1) instanceof AdVideoView);
    }

    @Test
    public void imageAdIsReadyAfterItsMaterialAndShowsCutToFit() throws Exception {
        load(imageAd("i1"));
        assertEquals(List.of("ready"), heard);
        // A ready image ad waits in adItems until it is shown, and showing it takes it out.
        assertEquals(1, ad.adItems.size());
        ad.showAd();
        assertEquals(0, ad.adItems.size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InterstitialAdDialog && dialog.isShowing());
        // The six-character title keeps its first five characters plus "...", and the
        // nine-character description keeps its first eight plus "...".
        assertEquals("一二三四五...", ((TextView) content(dialog).getChildAt(1)).getText().toString());
        assertEquals("一二三四五六七八...", ((TextView) content(dialog).getChildAt(2)).getText().toString());
        // A width of 8 matches the 8 by 8 PNG that imageAd wrote.
        assertEquals(8, ((AdImageView) content(dialog).getChildAt(3)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void failuresReportTheirCodesUnlessImageAdsAreQueued() throws Exception {
        load();
        load(new ADItemData("v2", new Video(""), null));
        load(new ADItemData("n1", null, null));
        load(new ADItemData("m1", null, new AdMaterial("t", "d", List.of("/missing/m1.png"))));
        // An empty answer gives 40218; an empty video URL, an item with neither video nor
        // material, and a missing image file each give 40219.
        assertEquals(List.of("no ad 40218", "no ad 40219", "no ad 40219", "no ad 40219"), heard);

        heard.clear();
        load(imageAd("i2"));
        // The empty answer still reports ready because the unshown i2 remains queued in adItems.
        load();
        assertEquals(List.of("ready", "ready"), heard);
    }

    @Test
    public void tapsOnTheCreativeReportAClickAndClose() throws Exception {
        load(imageAd("i3"));
        ad.showAd();
        Dialog image = ShadowDialog.getLatestDialog();
        // Child 3 is the image and child 4 the button; a tap on the image of an ad that is not
        // clickable is ignored.
        tap(content(image).getChildAt(3));
        assertTrue("an ad not marked clickable takes taps on its button only", image.isShowing());
        tap(content(image).getChildAt(4));
        assertFalse(image.isShowing());
        assertEquals(List.of("ready", "click", "close"), heard);

        heard.clear();
        // Once the ad is marked clickable, a tap on its image is a click and closes the dialog.
        load(imageAd("i4").setClickable(true));
        ad.showAd();
        tap(content(ShadowDialog.getLatestDialog()).getChildAt(3));
        load(imageAd("i5"));
        ad.showAd();
        // Closing through the bar gives close without click and logs reason 6, where click-closes
        // log reason 14.
        tap(close(ShadowDialog.getLatestDialog()));
        load(new ADItemData("v3", new Video("file:///ads/v3.mp4"), null));
        ad.showAd();
        Dialog video = ShadowDialog.getLatestDialog();
        tap(content(video).getChildAt(1));
        assertFalse(video.isShowing());
        // After the video closes, a further showAd still opens a dialog, and closing it adds one
        // more close with no ready before it.
        ad.showAd();
        tap(close(ShadowDialog.getLatestDialog()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("ready", "click", "close", "ready", "close", "ready", "click", "close", "close"), heard);
        // Only the image ads appear among the log lines that start with "closed".
        assertEquals(List.of("closed i3 reason 14", "closed i4 reason 14", "closed i5 reason 6"),
                ShadowLog.getLogsForTag("BaseAdImpl").stream().map(l -> l.msg)
                        .filter(m -> m.startsWith("closed")).collect(Collectors.toList()));
    }
}
