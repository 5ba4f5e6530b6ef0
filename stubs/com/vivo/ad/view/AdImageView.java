// Stand-in for the vivo ad SDK: an image ad's picture.
package com.vivo.ad.view;

import android.content.Context;
import android.widget.ImageView;

public class AdImageView extends ImageView {
    public AdImageView(Context context) {
        super(context);
    }
}
