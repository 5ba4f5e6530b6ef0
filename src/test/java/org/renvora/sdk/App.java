package org.renvora.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import java.security.Permission;

import org.renvora.sdk.privacy.PrivacyMainActivity;
import org.renvora.sdk.privacy.SPUtil;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: starts the app as a user who agreed before, and catches the app's exits. */
public class App {

    /** Stores consent for this version, as the gate's agree button does. */
    public static void agreedBefore() {
        SPUtil.put(RuntimeEnvironment.getApplication(), "sp_privacy", true);
        SPUtil.put(RuntimeEnvironment.getApplication(), "sp_version_code", 1L);
    }

    public static GameActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        agreedBefore();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        _xfxsdk.webView = null;
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        Robolectric.buildActivity(PrivacyMainActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        idle();
        return game;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    /** Runs the action and returns the status it exits with, or null when it does not exit. */
    public static Integer exitOf(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        try {
            action.run();
            idle();
            return null;
        } catch (Exit exit) {
            return exit.status;
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
