// Stand-in for the vivo ad SDK: the stand-in's own helpers for main-thread callbacks and placeholder ad views.
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public class StubUi {

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A load fills for any position id but an empty one. */
    public static boolean fills(String positionId) {
        return !TextUtils.isEmpty(positionId);
    }

    /** A solid block with a word, white on the given colour. */
    public static TextView placeholder(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setMinimumWidth(600);
        view.setMinimumHeight(120);
        return view;
    }
}
