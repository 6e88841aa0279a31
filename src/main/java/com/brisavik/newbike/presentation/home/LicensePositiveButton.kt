package com.brisavik.newbike.presentation.home

import dialog.DialogBuilder
import strings.StringResources

/**
 * Register button that opens the license registration screen through LicenseRegisterClick.
 */
internal class LicensePositiveButton(private val fragment: HomeFragment) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder.DialogButtonBuilder) {
        builder.text(StringResources.bike_register)
        builder.onClick(LicenseRegisterClick(fragment))
    }
}
