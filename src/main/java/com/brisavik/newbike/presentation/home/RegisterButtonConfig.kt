package com.brisavik.newbike.presentation.home

import a20.StringResources
import ay.DialogBuilder.DialogButtonBuilder

/**
 * Builds a new click listener for each configured button, each tied to the given fragment.
 */
internal class RegisterButtonConfig(
    private val fragment: HomeFragment
) : (DialogButtonBuilder) -> Unit {
    override fun invoke(positiveButton: DialogButtonBuilder) {
        positiveButton.text(StringResources.bike_register)
        positiveButton.onClick(RegisterClickListener(fragment))
    }
}
