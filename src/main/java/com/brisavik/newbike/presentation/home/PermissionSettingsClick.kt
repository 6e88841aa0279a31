/*
 * Opens the app's permission settings screen on click, building the intent from the fragment's
 * context. requireContext throws if the fragment is not attached.
 */
package com.brisavik.newbike.presentation.home

import android.content.DialogInterface
import app.identity.IntentFactory

internal class PermissionSettingsClick(private val fragment: HomeFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        val context = fragment.requireContext()
        fragment.startActivity(IntentFactory.appPermission(context))
    }
}
