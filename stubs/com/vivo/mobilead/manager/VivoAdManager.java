// Stand-in for the vivo ad SDK: init succeeds with a media id, else fails; the answer comes on the main thread.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.StubUi;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        final boolean ok = config != null && !TextUtils.isEmpty(config.getMediaId());
        StubUi.post(() -> {
            if (ok) {
                callback.suceess();
            } else {
                callback.failed(new VivoAdError(402111, "media id is empty"));
            }
        });
    }
}
