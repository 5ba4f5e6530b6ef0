// Stand-in for the vivo ad SDK: whether a tap fell on the ad's action button.
package com.vivo.mobilead.util;

import android.view.View;
import android.widget.Button;

import com.vivo.ad.model.ADItemData;

public class ViewTouchUtil {
    public static boolean isTouchClick(View v, ADItemData item) {
        return v instanceof Button;
    }
}
