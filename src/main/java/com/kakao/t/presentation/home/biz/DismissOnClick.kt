/*
 * Click handler that dismisses the held dialog, ignoring the DialogInterface it receives.
 */
package com.kakao.t.presentation.home.biz

import android.app.Dialog
import android.content.DialogInterface

class DismissOnClick(private val dialog: Dialog) : Function1<DialogInterface, Unit> {

    override fun invoke(dialogInterface: DialogInterface) {
        dialog.dismiss()
    }
}
