// Stand-in for the vivo ad SDK: the answers of the material and logo downloads.
package com.vivo.mobilead.net;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;

public class RequestTaskUtil {
    public interface ADMaterialsLoadListener {
        void onSuccess(ADItemData itemData);

        void onFail(AdError error, long arrivePercent);
    }

    public interface ADMarkLogoLoadListener {
        void onSuccess();

        void onFail(AdError error);
    }
}
