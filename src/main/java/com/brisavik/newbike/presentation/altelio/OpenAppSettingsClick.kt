/*
 * Dialog click handler that starts the activity from the intent IntentFactory.appPermission builds
 * with the fragment's context.
 */
package com.brisavik.newbike.presentation.altelio

import android.content.DialogInterface

import app.identity.IntentFactory

class OpenAppSettingsClick(private val fragment: AlteLioFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        // requireContext throws if the fragment is detached when the click arrives.
        val context = fragment.requireContext()
        fragment.startActivity(IntentFactory.appPermission(context))
    }
}
