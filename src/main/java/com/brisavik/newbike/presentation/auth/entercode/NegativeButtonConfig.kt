package com.brisavik.newbike.presentation.auth.entercode

import a20.StringResources

import ay.DialogBuilder

/**
 * Cancel button config; its click pops the back stack to bike_home_fragment.
 */
internal class NegativeButtonConfig(private val fragment: AuthEnterCodeFragment) :
    ((DialogBuilder.DialogButtonBuilder) -> Unit) {

    override fun invoke(builder: DialogBuilder.DialogButtonBuilder) {
        builder.text(StringResources.base_cancel)
        builder.onClick(PopBackStackClickListener(fragment))
    }
}
