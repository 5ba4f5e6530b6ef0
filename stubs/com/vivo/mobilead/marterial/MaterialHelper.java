// Stand-in for the vivo ad SDK: the loaded ad images, by URL.
package com.vivo.mobilead.marterial;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MaterialHelper {
    private static final MaterialHelper INSTANCE = new MaterialHelper();
    private final Map<String, Bitmap> bitmaps = new ConcurrentHashMap<>();

    public static MaterialHelper from() {
        return INSTANCE;
    }

    public Bitmap getBitmap(String url) {
        return url == null ? null : bitmaps.get(url);
    }

    public void putBitmap(String url, Bitmap bitmap) {
        bitmaps.put(url, bitmap);
    }
}
