/*
 * Closes the dialog first, then has the fragment show its non-owner state.
 */
package com.kakao.t.platform_v2.aml

import android.content.DialogInterface

class NegativeDismissAction(private val fragment: AmlCddFragment) : Function1<DialogInterface, Unit> {
    override fun invoke(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
        this.fragment.showNonOwnerState()
    }
}
