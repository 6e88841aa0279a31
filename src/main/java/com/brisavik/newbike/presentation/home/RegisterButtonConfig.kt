/*
 * Sets a positive button's register label and a listener that logs the tap and starts the license
 * agreement check through the fragment.
 */
package com.brisavik.newbike.presentation.home

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

internal class RegisterButtonConfig(
    private val fragment: HomeFragment
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.text(BikeStringIds.bike_register)
        positiveButton.onClick(RegisterClickListener(fragment))
    }
}
