/*
 * Dialog click handler that ignores the DialogInterface it receives and calls the fragment's
 * closeScreen.
 */
package com.brisavik.newbike.presentation.auth.entercode

import android.content.DialogInterface

internal class CancelClick(private val fragment: AuthEnterCodeFragment) : Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) {
        fragment.closeScreen()
    }
}
