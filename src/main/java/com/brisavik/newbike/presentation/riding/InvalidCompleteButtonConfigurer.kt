/*
 * Configures the invalid-completion dialog's confirm button with the base confirm label and a
 * listener that logs the confirm click for the fragment's trip.
 */
package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal class InvalidCompleteButtonConfigurer(
    private val fragment: RidingFragment
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.onClick(InvalidCompleteConfirmClickListener(fragment))
        builder.text(StringIds.base_confirm)
    }
}
