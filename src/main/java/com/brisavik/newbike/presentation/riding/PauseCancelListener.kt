/*
 * Cancel handler for the pause dialog: it reads the fragment's view model state through withState
 * and passes it to PauseCancelStateAction.
 */
package com.brisavik.newbike.presentation.riding

import com.airbnb.mvrx.withState
import android.content.DialogInterface

internal class PauseCancelListener(
    private val fragment: RidingFragment,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        withState(fragment.viewModel, PauseCancelStateAction)
    }
}
