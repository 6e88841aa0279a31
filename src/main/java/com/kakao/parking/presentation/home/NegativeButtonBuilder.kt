/*
 * Sets the dialog's negative button text to the cancel string, resolved through the fragment.
 */
package com.kakao.parking.presentation.home

import resources.StringResources
import dialog.DialogBuilder

internal class NegativeButtonBuilder(
    private val fragment: ParkingHomeFragment
) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(negativeButton: DialogBuilder.DialogButtonBuilder) {
        // No click action is attached here.
        val cancelButtonText = fragment.getString(StringResources.base_cancel)
        negativeButton.text(cancelButtonText)
    }
}
