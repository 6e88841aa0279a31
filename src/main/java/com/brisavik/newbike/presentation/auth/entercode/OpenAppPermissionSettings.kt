/*
 * Click handler that starts the intent from IntentFactory.appPermission; requireContext throws
 * IllegalStateException if the fragment is no longer attached.
 */
package com.brisavik.newbike.presentation.auth.entercode

import android.content.DialogInterface
import app.identity.IntentFactory

internal class OpenAppPermissionSettings(private val fragment: AuthEnterCodeFragment) : Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) {
        fragment.startActivity(
            IntentFactory.appPermission(fragment.requireContext())
        )
    }
}
