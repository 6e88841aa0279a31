package com.brisavik.newbike.presentation.auth.entercode

import a20.StringResources

import ay.DialogBuilder

/**
 * Positive button config: sets its label and opens the app permission screen on click.
 */
internal class PositiveButtonConfig(private val fragment: AuthEnterCodeFragment) :
    ((DialogBuilder.DialogButtonBuilder) -> Unit) {

    override fun invoke(builder: DialogBuilder.DialogButtonBuilder) {
        builder.text(StringResources.base_general_set)
        builder.onClick(OpenAppPermissionClickListener(fragment))
    }
}
