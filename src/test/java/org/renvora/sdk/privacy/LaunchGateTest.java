/*
 * Robolectric tests for the privacy gate that GameActivity opens on start. Each launch builds the
 * game, takes the intent it started next and builds PrivacyMainActivity from it, so the gate gets
 * exactly what the game passed. Tests click the consent dialog's buttons and links or call the
 * permission result callback directly. They then check the values SPUtil stored, the permissions
 * requested, which activities are finishing, the plugin start log count and the value App.exitOf
 * returns. Preferences, permission grants and logs live on the shared application and persist
 * across launches within one test, which the repeat-launch checks rely on.
 */
package org.renvora.sdk.privacy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvora.sdk.App;
import org.renvora.sdk.GameActivity;
import org.renvora.sdk.Permission.PermissionChecker;
import org.renvora.sdk.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchGateTest {
    /**
     * Order matters: assertArrayEquals compares this array element by element with the permissions
     * the gate actually requested.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Two entries, one per permission, because result arrays must match the permission arrays they
     * are passed with, here the storage pair or phone plus one storage permission.
     */
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reassigned by every launch, so exitStoresRefusalAndEndsTheApp checks the game built for that
     * gate.
     */
    private GameActivity game;

    /**
     * getNextStartedActivity removes the intent it returns, so each launch gets only the intent
     * from its own freshly built game.
     */
    private PrivacyMainActivity launch() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        return Robolectric.buildActivity(PrivacyMainActivity.class, shadowOf(game).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Counts exact message matches across the whole test, so a second launch in the same test
     * expects 2, not 1.
     */
    private static long pluginStarts() {
        return ShadowLog.getLogsForTag("xfxsdk_ad").stream().filter(l -> l.msg.equals("初始化广告SDK")).count();
    }

    /** Taps a link of the consent text and returns the text of the page it opens. */
    private String openLink(PrivacyMainActivity gate, int link) throws Exception {
        // Assumes the consent dialog is still the latest dialog; link pages open as activities, so
        // repeated calls keep finding it.
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_tips);
        ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class)[link].onClick(tips);
        // The span's click starts an activity recorded on the gate's shadow; taking it here lets
        // the next call see only its own page.
        Intent intent = shadowOf(gate).getNextStartedActivity();
        // asSubclass fails fast with ClassCastException if the link opened something other than an
        // Activity.
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ViewGroup content = Robolectric.buildActivity(page, intent).setup().get().findViewById(android.R.id.content);
        // Relies on the page layout putting its text in the first child of the content root's
        // first child.
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void firstLaunchShowsConsentWithItsLinks() throws Exception {
        PrivacyMainActivity gate = launch();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, gate.getRequestedOrientation());
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so back or an outside tap cannot dismiss the dialog without a choice.
        assertFalse(shadowOf(dialog).isCancelable());
        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        assertTrue(tips.getText().toString().contains("《用户协议》和《隐私政策》"));
        // Span index 0 is expected to open the user agreement and index 1 the privacy policy, in
        // the order they appear in the tip text.
        assertTrue(openLink(gate, 0).startsWith("用户协议"));
        assertTrue(openLink(gate, 1).startsWith("隐私政策"));
    }

    @Test
    public void agreeStoresConsentAndAsksForPermissionsUntilTheVersionChanges() {
        PrivacyMainActivity gate = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        // The default false means a true result can only come from a stored consent.
        assertEquals(true, SPUtil.get(app, "sp_privacy", false));
        // The stored version is a long; later setting it to 0 makes it differ from the current
        // value of 1.
        assertEquals(1L, SPUtil.get(app, "sp_version_code", 0L));
        assertArrayEquals(STORAGE, shadowOf(gate).getLastRequestedPermission().requestedPermissions);

        // Clearing the dialog record makes the null check below prove that the second launch
        // showed no dialog.
        ShadowDialog.reset();
        gate = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertArrayEquals(STORAGE, shadowOf(gate).getLastRequestedPermission().requestedPermissions);

        // A stored version that no longer matches the current one (0 against 1) brings the consent
        // dialog back.
        SPUtil.put(app, "sp_version_code", 0L);
        launch();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
    }

    @Test
    public void exitStoresRefusalAndEndsTheApp() {
        PrivacyMainActivity gate = launch();
        Integer status = App.exitOf(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick());
        // A refusal ends the app with status -1, unlike the 0 the plugin tests see from a normal
        // quit.
        assertEquals(Integer.valueOf(-1), status);
        // The default true means false here proves the refusal was written, together with the
        // version on the next line.
        assertEquals(false, SPUtil.get(app, "sp_privacy", true));
        assertEquals(1L, SPUtil.get(app, "sp_version_code", 0L));
        assertTrue(game.isFinishing());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void allowedPermissionsCloseTheGateAndStartThePluginOnce() {
        App.agreedBefore();
        PrivacyMainActivity gate = launch();
        // Granting before the callback keeps the real permission state in line with the GRANTED
        // result array.
        shadowOf(app).grantPermissions(STORAGE);
        gate.onRequestPermissionsResult(PermissionChecker.REQUEST_CODE, STORAGE,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(gate.isFinishing());
        assertEquals(1, pluginStarts());

        // The stored "power" flag skips the request on the next launch.
        shadowOf(app).denyPermissions(STORAGE);
        gate = launch();
        // Null proves no request was made, even though the permissions are now denied.
        assertNull(shadowOf(gate).getLastRequestedPermission());
        assertTrue(gate.isFinishing());
        // The plugin starts again on this launch, so the count for the test goes from 1 to 2.
        assertEquals(2, pluginStarts());
    }

    @Test
    public void deniedForGoodExplainsAndOpensTheAppSettings() {
        App.agreedBefore();
        PrivacyMainActivity gate = launch();
        // No rationale is set here, so both denials count as permanent, which leads to the
        // settings prompt; the checker test sets a rationale to get the ask-again case.
        gate.onRequestPermissionsResult(PermissionChecker.REQUEST_CODE, STORAGE, DENIED);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        // Two storage permissions were denied, yet the message holds one storage line, matching
        // how getAllPermissionDes merges them.
        assertEquals("当前应用需要以下权限:\n\n" + app.getString(R.string.permission_storage) + "\n",
                shadowOf(dialog).getMessage().toString());
        // The gate finishes and the plugin starts while the settings prompt is still up.
        assertTrue("a denial goes on into the game", gate.isFinishing());
        assertEquals(1, pluginStarts());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The started activity is read only after App.idle has run the queued work from the
        // button.
        App.idle();
        Intent settings = shadowOf(gate).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app through a package: URI built from its package name.
        assertEquals(Uri.parse("package:org.renvora.sdk"), settings.getData());
    }

    @Test
    public void oppoAsksForPhoneStateToo() {
        App.agreedBefore();
        // Sets the pf metadata of the installed package info before launch; with oppo the gate
        // asks for phone state first.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("pf", "oppo");
        PrivacyMainActivity gate = launch();
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(gate).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void checkerSplitsAllowedAskAgainAndDeniedForGood() {
        // The checker needs a live activity to check and request permissions against.
        PrivacyMainActivity gate = launch();
        List<String> results = new ArrayList<>();
        PermissionChecker checker = new PermissionChecker();
        String phone = Manifest.permission.READ_PHONE_STATE;
        // Storage is granted and phone state is not, so the two checks below take different paths.
        shadowOf(app).grantPermissions(STORAGE);
        // Each result is allow followed by the ask-again and denied lists; all granted gives
        // "true[][]" with no request made.
        checker.checkPermissions(gate, (code, allow, all, ask, denied) -> results.add(allow + "" + ask + denied), STORAGE);
        checker.checkPermissions(gate, (code, allow, all, ask, denied) -> results.add(allow + "" + ask + denied),
                phone, STORAGE[0]);
        // Only the permission not yet granted is requested; the already granted storage permission
        // is left out.
        assertArrayEquals(new String[] {phone}, shadowOf(gate).getLastRequestedPermission().requestedPermissions);
        // Phone has a rationale, so its denial lands in the ask-again list; WRITE_EXTERNAL_STORAGE
        // has none and lands in the denied list, giving "false[phone][write]".
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(phone, true);
        checker.onPermissionsResult(PermissionChecker.REQUEST_CODE, new String[] {phone, STORAGE[0]}, DENIED);
        // Empty result arrays still trigger the callback, recorded as "false[][]".
        checker.onPermissionsResult(PermissionChecker.REQUEST_CODE, new String[0], new int[0]);
        assertEquals(List.of("true[][]", "false[" + phone + "][" + STORAGE[0] + "]", "false[][]"), results);
        // Three permissions give two lines, phone first and then one shared storage line, each
        // followed by a newline.
        assertEquals(app.getString(R.string.permission_phone) + "\n" + app.getString(R.string.permission_storage) + "\n",
                PermissionChecker.getAllPermissionDes(app, List.of(phone, STORAGE[0], STORAGE[1])));
    }

    @Test
    public void spUtilKeepsEachType() {
        SPUtil.put(app, "i", 3);
        SPUtil.put(app, "f", 1.5f);
        SPUtil.put(app, "s", "text");
        // Each type round-trips unchanged, and a key never written returns the given default, 7L
        // here.
        assertEquals(List.of(3, 1.5f, "text", 7L), List.of(SPUtil.get(app, "i", 0), SPUtil.get(app, "f", 0f),
                SPUtil.get(app, "s", ""), SPUtil.get(app, "missing", 7L)));
    }
}
