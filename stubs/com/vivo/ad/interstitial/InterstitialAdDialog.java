// Stand-in for the vivo ad SDK: the image interstitial: title, description, the picture and its action button.
package com.vivo.ad.interstitial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.view.AdClickListener;
import com.vivo.ad.view.AdImageView;

public class InterstitialAdDialog extends AdDialog {

    public InterstitialAdDialog(Context context, ADItemData item, NormalAppInfo appInfo, InterstitialParams params,
                                String sourceAppend, AdClickListener listener) {
        super(context, listener);
        TextView title = new TextView(context);
        title.setText(params.getTitle());
        title.setTextColor(Color.BLACK);
        TextView desc = new TextView(context);
        desc.setText(params.getDesc());
        desc.setTextColor(Color.DKGRAY);
        AdImageView image = new AdImageView(context);
        Bitmap bitmap = params.getBitmap() != null ? params.getBitmap() : params.getAppBitmap();
        image.setImageBitmap(bitmap);
        bindClick(image, false);
        Button action = new Button(context);
        action.setText("查看详情");
        bindClick(action, true);
        content.addView(title);
        content.addView(desc);
        content.addView(image);
        content.addView(action);
    }
}
