/*
 * Attaches a new DelayUnlockClick on each invoke, so pressing this positive button requests
 * penalty cancellation for the fragment's trip.
 */
package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope

internal class DelayUnlockPositiveButton(private val fragment: RidingFragment) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(it: StandardDialogScope.ButtonSpecBuilder) {
        it.onClick(DelayUnlockClick(fragment))
    }
}
