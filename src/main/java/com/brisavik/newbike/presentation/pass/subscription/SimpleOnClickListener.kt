package com.brisavik.newbike.presentation.pass.subscription

import android.content.DialogInterface

/**
 * Confirm action of a dialog that only informs: the button closes the dialog and nothing else
 * happens.
 */
internal object SimpleOnClickListener : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) = Unit
}
