/*
 * Configures the dialog's negative button: its label is the shared cancel string and its click
 * closes the auth screen through PopBackStackClickListener.
 */
package com.brisavik.newbike.presentation.auth.entercode

import app.resources8.StringIds

import app.dialog.StandardDialogScope

internal class NegativeButtonConfig(private val fragment: AuthEnterCodeFragment) :
    ((StandardDialogScope.ButtonSpecBuilder) -> Unit) {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_cancel)
        builder.onClick(PopBackStackClickListener(fragment))
    }
}
