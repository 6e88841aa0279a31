/*
 * Configures the Bluetooth permission alert's cancel button; its click pops the back stack to the
 * bike home fragment through PopBackClick.
 */
package com.brisavik.newbike.presentation.home

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal class BluetoothPermissionNegativeButton(private val fragment: HomeFragment) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_cancel)
        builder.onClick(PopBackClick(fragment))
    }
}
