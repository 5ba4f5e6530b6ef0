/*
 * Launches the app as the launcher would. It resolves the activity registered for MAIN and
 * LAUNCHER in this package, builds it, and then builds whatever activity that game activity
 * started. It prints the class and tips text of the dialog shown last. Pointing ShadowLog.stream
 * at standard output prints the app's log alongside.
 */
package org.renvora.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does from the manifest's launcher entry, opens the launch gate that the
 * game activity starts, and prints the app's log. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        // The launcher activity is loaded by name and cast to GameActivity; the cast is unchecked,
        // hence the suppression.
        Class<? extends GameActivity> game = (Class<? extends GameActivity>) Class.forName(launcher.activityInfo.name);
        GameActivity activity = Robolectric.buildActivity(game, main).setup().get();
        System.out.println("started: " + activity.getClass().getName());

        Intent gate = shadowOf(activity).getNextStartedActivity();
        // The gate's class is taken from the intent, not named in the test.
        Robolectric.buildActivity(Class.forName(gate.getComponent().getClassName()).asSubclass(android.app.Activity.class),
                gate).setup();
        System.out.println("opened: " + gate.getComponent().getClassName());
        // Reads tv_privacy_tips from the dialog shown last, which this view id ties to the consent
        // layout.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("showing: " + dialog.getClass().getSimpleName() + " " + dialog.isShowing() + ": "
                + ((TextView) dialog.findViewById(R.id.tv_privacy_tips)).getText());
    }
}
