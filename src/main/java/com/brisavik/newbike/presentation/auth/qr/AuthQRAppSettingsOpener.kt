/*
 * Callback given a dialog that ignores the dialog and opens the app's permission settings screen
 * from the fragment.
 */
package com.brisavik.newbike.presentation.auth.qr

import android.content.DialogInterface
import app.identity.IntentFactory

internal class AuthQRAppSettingsOpener(private val fragment: AuthQRFragment) :
    Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) {
        fragment.startActivity(IntentFactory.appPermission(fragment.requireContext()))
    }
}
