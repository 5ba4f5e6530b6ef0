/*
 * Runs on the UI thread (posted with runOnUiThread by BottomNativeAdListener.onAdReady) and
 * replaces whatever the owner's bottom slot holds with the newly loaded template view.
 */
package org.renvora.vivo;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

class AddBottomNativeViewTask implements Runnable {
    final BottomNativeAdListener listener;
    final VivoNativeExpressView view;

    AddBottomNativeViewTask(BottomNativeAdListener listener, VivoNativeExpressView view) {
        this.listener = listener; this.view = view;
    }

    @Override
    public void run() {
        // Clearing first leaves the slot holding only the latest ad view after each refresh.
        listener.owner.bottomLayout.removeAllViews();
        listener.owner.bottomLayout.addView(view);
    }
}
