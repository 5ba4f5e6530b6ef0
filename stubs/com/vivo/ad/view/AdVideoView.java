// Stand-in for the vivo ad SDK: a plain view in place of the ad's playing video.
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdVideoView extends TextView {
    public AdVideoView(Context context, String videoUrl) {
        super(context);
        setText("视频广告\n" + videoUrl);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(40, 40, 120));
        setGravity(Gravity.CENTER);
        setMinimumHeight(400);
    }
}
