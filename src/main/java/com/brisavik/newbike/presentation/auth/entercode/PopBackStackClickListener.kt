package com.brisavik.newbike.presentation.auth.entercode

import android.content.DialogInterface

import w4.findNavController

import za0.NavigationIds

internal class PopBackStackClickListener(private val fragment: AuthEnterCodeFragment) :
    ((DialogInterface) -> Unit) {

    override fun invoke(it: DialogInterface) {
        // inclusive = false keeps bike_home_fragment on the stack; only screens above it are
        // popped.
        fragment.findNavController()
            .popBackStack(NavigationIds.bike_home_fragment, false)
    }
}
