// Stand-in for the vivo ad SDK: the rewarded video's callbacks.
package com.vivo.ad.video;

public interface VideoAdListener {
    void onAdLoad();

    void onVideoStart();

    void onVideoCompletion();

    void onVideoClose(int position);

    void onVideoError(String error);

    void onRewardVerify();

    void onVideoCached();

    void onFrequency();

    void onVideoCloseAfterComplete();

    void onNetError(String error);

    void onAdFailed(String error);

    void onRequestLimit();
}
