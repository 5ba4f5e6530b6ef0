// Stand-in for the vivo ad SDK: which taps count. A tap on a view that is not on screen is dropped; a creative takes
// taps only when its ad is marked clickable.
package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.ad.model.ADItemData;

public class ViewClickUtil {
    public static boolean isViewClick(View v, ADItemData item) {
        return v == null || !v.isShown();
    }

    public static boolean isClickable(ADItemData item) {
        return item != null && item.isClickable();
    }
}
