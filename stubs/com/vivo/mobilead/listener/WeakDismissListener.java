// Stand-in for the vivo ad SDK: passes a dismiss on to a listener that it holds weakly.
package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class WeakDismissListener<T extends DialogInterface.OnDismissListener>
        implements DialogInterface.OnDismissListener {
    private final WeakReference<T> target;

    public WeakDismissListener(T target) {
        this.target = new WeakReference<>(target);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        T listener = target.get();
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
