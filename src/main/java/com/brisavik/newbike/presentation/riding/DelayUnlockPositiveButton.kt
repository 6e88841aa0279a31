package com.brisavik.newbike.presentation.riding

import dialog.DialogBuilder

internal class DelayUnlockPositiveButton(private val fragment: RidingFragment) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    /**
     * Needs only the fragment; this click handler carries no trip.
     */
    override fun invoke(it: DialogBuilder.DialogButtonBuilder) {
        it.onClick(DelayUnlockClick(fragment))
    }
}
