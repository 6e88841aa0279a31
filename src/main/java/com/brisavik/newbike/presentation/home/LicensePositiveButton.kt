/*
 * Configures the license dialog's register button. Each click creates a new LicenseRegisterClick
 * for the fragment and invokes it with no arguments.
 */
package com.brisavik.newbike.presentation.home

import app.dialog.StandardDialogScope
import app.bike.res.BikeStringIds

internal class LicensePositiveButton(private val fragment: HomeFragment) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(BikeStringIds.bike_register)
        builder.onClick { LicenseRegisterClick(fragment)() }
    }
}
