// Stand-in for the vivo ad SDK: the ad's info prompt.
package com.vivo.ad.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vivo.ad.model.ADItemData;

public class AdInfoDialog {
    public static class AdDialogBuilder {
        private final Context context;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;
        private ADItemData item;
        private String sourceAppend;

        public AdDialogBuilder(Context context) {
            this.context = context;
        }

        public AdDialogBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
            showListener = listener;
            return this;
        }

        public AdDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public AdDialogBuilder setAdItem(ADItemData item) {
            this.item = item;
            return this;
        }

        public AdDialogBuilder setSourceAppend(String sourceAppend) {
            this.sourceAppend = sourceAppend;
            return this;
        }

        public void show() {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle("广告信息")
                    .setMessage("广告ID：" + (item == null ? "" : item.getAdId()))
                    .setPositiveButton("知道了", null)
                    .create();
            dialog.setOnShowListener(showListener);
            dialog.setOnDismissListener(dismissListener);
            dialog.show();
        }
    }
}
