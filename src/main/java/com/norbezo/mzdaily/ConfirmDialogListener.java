/*
 * Confirmation dialog click handler that dismisses the dialog and then exits the app through
 * AppManager, using the context it stores.
 */
package com.norbezo.mzdaily;

import android.content.Context;
import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    private final Context context;

    ConfirmDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppManager.getInstance().exitApp(this.context);
    }
}
