// Stand-in for the vivo ad SDK: the stand-in's own helpers for main-thread callbacks and placeholder ad views.
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StubUi {

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A load fills for any position id but an empty one. */
    public static boolean fills(String positionId) {
        return !TextUtils.isEmpty(positionId);
    }

    /** Puts a close control with its word in the parent's top end corner. */
    public static void addClose(FrameLayout parent, View.OnClickListener onClose) {
        Button close = new Button(parent.getContext());
        close.setText("关闭");
        close.setOnClickListener(onClose);
        parent.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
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
