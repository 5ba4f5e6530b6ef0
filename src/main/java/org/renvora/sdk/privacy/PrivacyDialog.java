package org.renvora.sdk.privacy;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import org.renvora.sdk.R;

/**
 * The consent dialog: the tips text and the exit and enter buttons. Only its buttons close it.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
