// Stand-in for the vivo ad SDK: an ad dialog with an info control and a close control; subclasses add the creative,
// whose taps go to the AdClickListener with their touch points.
package com.vivo.ad.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.view.AdClickListener;
import com.vivo.mobilead.listener.OnViewClickListener;

public class AdDialog extends Dialog {
    public interface OnDialogActionListener {
        void onDialogAction(DialogInterface dialog, int downX, int downY, int upX, int upY);
    }

    protected final LinearLayout content;
    private final AdClickListener clickListener;
    private OnDialogActionListener actionListener;
    private OnViewClickListener viewClickListener;
    private int interstitialStyle;
    private boolean dialogShown;

    public AdDialog(Context context, AdClickListener clickListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.clickListener = clickListener;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView info = new TextView(context);
        info.setText("广告");
        info.setTextColor(Color.DKGRAY);
        info.setOnClickListener(v -> {
            if (viewClickListener != null) {
                viewClickListener.onViewClick(v);
            }
        });
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(v -> dismiss());
        bar.addView(info, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(close);
        content.addView(bar);
        setContentView(content);
    }

    protected void bindClick(View view, boolean isBtn) {
        final int[] points = new int[4];
        view.setOnTouchListener((v, event) -> {
            int at = event.getAction() == MotionEvent.ACTION_DOWN ? 0 : 2;
            points[at] = (int) event.getX();
            points[at + 1] = (int) event.getY();
            return false;
        });
        view.setOnClickListener(v -> clickListener.onAdClick(v, points[0], points[1], points[2], points[3], isBtn));
    }

    public void setOnDialogActionListener(OnDialogActionListener listener) {
        actionListener = listener;
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        viewClickListener = listener;
    }

    public void setInterstitialStyle(int style) {
        interstitialStyle = style;
    }

    public void setDialogShown(boolean shown) {
        dialogShown = shown;
    }
}
