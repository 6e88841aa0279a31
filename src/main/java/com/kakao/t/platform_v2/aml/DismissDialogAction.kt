/*
 * Stateless click handler that closes whichever dialog it is invoked with.
 */
package com.kakao.t.platform_v2.aml

import android.content.DialogInterface

object DismissDialogAction : Function1<DialogInterface, Unit> {
    override fun invoke(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }
}
