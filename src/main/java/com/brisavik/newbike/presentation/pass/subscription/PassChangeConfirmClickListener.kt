/*
 * On the pass-change dialog's change button, logs the click event, then calls the fragment's
 * popToPassHome.
 */
package com.brisavik.newbike.presentation.pass.subscription

import android.content.DialogInterface
import analytics3.EventTracker

internal class PassChangeConfirmClickListener(
    private val fragment: PassSubscriptionFragment,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        EventTracker.passSubscriptionPassChangeDialogChangeButtonClick()
        fragment.popToPassHome()
    }
}
