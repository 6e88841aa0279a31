/*
 * An AppCompat AlertDialog.Builder that adds no behaviour of its own and builds dialogs just as
 * its parent does.
 */
package com.kakao.taxi.dialog.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's alert dialog builder.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {
    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
