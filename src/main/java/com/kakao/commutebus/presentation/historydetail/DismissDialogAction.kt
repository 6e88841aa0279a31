/*
 * A reusable function object that dismisses whichever dialog it is given.
 */
package com.kakao.commutebus.presentation.historydetail

import android.content.DialogInterface

internal object DismissDialogAction : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        it.dismiss()
    }
}
