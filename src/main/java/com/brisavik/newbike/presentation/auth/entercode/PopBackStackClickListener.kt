package com.brisavik.newbike.presentation.auth.entercode

import android.content.DialogInterface

internal class PopBackStackClickListener(private val fragment: AuthEnterCodeFragment) :
    ((DialogInterface) -> Unit) {

    override fun invoke(it: DialogInterface) {
        // The bike home lies under this auth screen's activity: closing the screen pops back to
        // it, and the home stays.
        fragment.closeScreen()
    }
}
