package org.renvora.sdk;

import android.content.pm.PackageManager;

/**
 * Entry points for the SDK's own classes: the game activity and its orientation.
 */
public class xfxsdk {

    public static GameActivity getContext() {
        return (GameActivity) _xfxsdk.main_activity;
    }

    /**
     * The game activity's orientation as the manifest declares it.
     */
    public static int getOrientation() {
        try {
            return getContext().getPackageManager()
                    .getActivityInfo(getContext().getComponentName(), 0).screenOrientation;
        } catch (PackageManager.NameNotFoundException e) {
            return getContext().getRequestedOrientation();
        }
    }
}
