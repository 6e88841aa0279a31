/*
 * Dialog click callback with no effect; ConfirmButtonBuilder sets it as the confirm click.
 */
package com.kakao.wheel.ui

import android.content.DialogInterface

internal object EmptyDialogClickAction : Function1<DialogInterface, Unit> {
   override fun invoke(dialog: DialogInterface){
   }
}
