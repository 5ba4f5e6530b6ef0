// Stand-in for the vivo union SDK (sign-in): login and exit are plain prompts that answer the registered callback.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.UUID;

/**
 * Shows dialogs for login and exit; confirming login hands the callback saved by
 * registerAccountCallback two random UUIDs as token and id.
 */
public class VivoUnionSDK {
    private static VivoAccountCallback accountCallback;

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("vivo帐号")
                .setMessage("使用vivo帐号登录游戏")
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> accountCallback.onVivoAccountLogin(
                        UUID.randomUUID().toString(), UUID.randomUUID().toString(), activity.getPackageName()))
                .setNegativeButton("取消", (dialog, which) -> accountCallback.onVivoAccountLoginCancel())
                .show();
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onExitCancel())
                .show();
    }
}
