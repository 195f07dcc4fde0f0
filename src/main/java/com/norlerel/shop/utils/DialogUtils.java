/*
 * Builds and shows a confirm dialog from the widget_mdialog layout: the two shorter overloads
 * resolve the message and fill a default alert title, OK and cancel labels and icon 0, then reach
 * the full overload, which creates, shows and returns the dialog.
 */
package com.norlerel.shop.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.norlerel.shop.R;
import com.bralaren.framework.widget.dialog.MDialog;

public class DialogUtils {
    public static MDialog showConfirmDialog(Context context , int message , android.view.View.OnClickListener onclicklistener){
        return showConfirmDialog(context, context.getResources().getString(message), onclicklistener);
    }
    public static MDialog showConfirmDialog(Context context , String message , android.view.View.OnClickListener onclicklistener){
        return showConfirmDialog(context, 0,context.getResources().getString(R.string.dialog_alert),message,context.getResources().getString(R.string.dialog_ok),context.getResources().getString(R.string.dialog_cancel), onclicklistener);
    }
    public static MDialog showConfirmDialog(Context context, int icon, String title, String message,
            String positiveButton, String negativeButton, View.OnClickListener onclicklistener) {
        // Only the positive button gets the caller's listener; the negative one is given null, so
        // cancelling runs no caller code through this method.
        MDialog dialog = new MDialog.AlertDlgBuilder(context).setLayoutView(R.layout.widget_mdialog)
                .setGravity(Gravity.CENTER_VERTICAL).setIcon(icon).setTitle(title).setMessage(message)
                .setPositiveButton(positiveButton, onclicklistener).setNegativeButton(negativeButton, null)
                .create();
        dialog.show();
        return dialog;
    }
}
