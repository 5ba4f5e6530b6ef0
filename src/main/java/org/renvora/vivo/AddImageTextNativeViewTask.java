/*
 * Runs on the UI thread (posted by ImageTextNativeAdListener.onAdReady) and replaces the owner's
 * image-text slot content with the newly loaded template view.
 */
package org.renvora.vivo;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

class AddImageTextNativeViewTask implements Runnable {
    final ImageTextNativeAdListener listener;
    final VivoNativeExpressView view;

    AddImageTextNativeViewTask(ImageTextNativeAdListener listener, VivoNativeExpressView view) {
        this.listener = listener; this.view = view;
    }

    @Override
    public void run() {
        // Clearing first leaves only the latest view after each refresh.
        listener.owner.bottomImageTextLayout.removeAllViews();
        listener.owner.bottomImageTextLayout.addView(view);
    }
}
