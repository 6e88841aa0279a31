/*
 * On cancel, reads the view model's current state once through withState and hands it to
 * PauseConfirmCancelLogger, which needs the trip from it.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import com.airbnb.mvrx.withState

internal class PauseConfirmCancelClick (private val fragment: RidingFragment) :
    Function1<DialogInterface, Unit> {
    override fun invoke(dialogInterface: DialogInterface) {
        withState(this.fragment.viewModel, PauseConfirmCancelLogger)
    }
}
