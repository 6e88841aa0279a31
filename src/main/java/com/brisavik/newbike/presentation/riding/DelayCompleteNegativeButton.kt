/*
 * Attaches a new DelayCompleteClick on each invoke, so pressing this negative button requests
 * completion of the fragment's trip.
 */
package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope

internal class DelayCompleteNegativeButton(private val fragment: RidingFragment) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(it: StandardDialogScope.ButtonSpecBuilder) {
        it.onClick(DelayCompleteClick(fragment))
    }
}
