/*
 * Dialog callback that dismisses whichever dialog it is invoked with.
 */
package com.kakao.wheel.ui

import android.content.DialogInterface

internal object DismissDialogAction : Function1<DialogInterface, Unit> {
   override fun invoke(dialog: DialogInterface){
      dialog.dismiss()
   }
}
