/*
 * Static helpers that read the app's own package version and the device language. Both version
 * lookups ask the PackageManager for the current package with flags 0. If the package lookup
 * throws NameNotFoundException, they log the message and return their default: 0 for the code and
 * an empty string for the name.
 */
package org.renvora.sdk.privacy;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import java.util.Locale;

public class AppUtil {

    private static final String TAG = AppUtil.class.getSimpleName();

    public static long getAppVersionCode(Context context) {
        long appVersionCode = 0;
        try {
            PackageInfo packageInfo = context
                    .getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // From API 28, getLongVersionCode also carries the major-version bits. Older releases
            // only have the int versionCode, which is widened to long, so callers always get a
            // long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appVersionCode = packageInfo.getLongVersionCode();
            } else {
                appVersionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "[getAppVersionCode]-error：" + e.getMessage());
        }
        return appVersionCode;
    }

    public static String getAppVersionName(Context context) {
        String appVersionName = "";
        try {
            PackageInfo packageInfo = context
                    .getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "[getAppVersionName]-error：" + e.getMessage());
        }
        return appVersionName;
    }

    /**
     * 获取当前语言环境
     */
    public static String getLanguage(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        Locale locale;
        Configuration configuration = context.getResources().getConfiguration();
        // On API 24 and later, the first entry of the user's locale list is used; older releases
        // have only the single configuration.locale. For a Chinese locale in China this returns
        // "zh-CN". For a locale with no country it returns "en-", with a trailing hyphen.
        if (sdkInt >= Build.VERSION_CODES.N) {
            locale = configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }
        return locale.getLanguage() + "-" + locale.getCountry();
    }

}
