// Stand-in for the vivo ad SDK: a tap on an ad dialog's info control.
package com.vivo.mobilead.listener;

import android.view.View;

public interface OnViewClickListener {
    void onViewClick(View v);
}
