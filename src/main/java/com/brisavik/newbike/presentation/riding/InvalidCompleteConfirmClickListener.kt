/*
 * On confirm click, passes the view model's current state to InvalidCompleteConfirmTracker; the
 * dialog argument goes unused.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import com.airbnb.mvrx.withState

internal class InvalidCompleteConfirmClickListener(
    private val fragment: RidingFragment
) : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        withState(fragment.viewModel, InvalidCompleteConfirmTracker)
    }
}
