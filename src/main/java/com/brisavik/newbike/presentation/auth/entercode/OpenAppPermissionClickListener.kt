package com.brisavik.newbike.presentation.auth.entercode

import android.content.DialogInterface

import app.identity.IntentFactory

/**
 * Starts the IntentFactory.appPermission intent when the dialog button is clicked.
 */
internal class OpenAppPermissionClickListener(private val fragment: AuthEnterCodeFragment) :
    (DialogInterface) -> Unit {

    override fun invoke(it: DialogInterface) {
        // requireContext throws IllegalStateException if the fragment is detached at click time.
        fragment.startActivity(IntentFactory.appPermission(fragment.requireContext()))
    }
}
