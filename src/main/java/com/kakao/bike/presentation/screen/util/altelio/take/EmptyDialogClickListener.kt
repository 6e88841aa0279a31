/*
 * Click handler that ignores the dialog it gets, for a button that needs no action.
 */
package com.kakao.bike.presentation.screen.util.altelio.take

import android.content.DialogInterface

internal object EmptyDialogClickListener : Function1<DialogInterface, Unit> {

    override fun invoke(dialog: DialogInterface) {
        // do nothing
    }
}
