/*
 * Configures the license dialog's non-destructive later button. Its click only logs an analytics
 * event through LicenseLaterClick.
 */
package com.brisavik.newbike.presentation.home

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal object LicenseNegativeButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.destructive(false)
        builder.text(StringIds.base_later)
        builder.onClick(LicenseLaterClick)
    }
}
