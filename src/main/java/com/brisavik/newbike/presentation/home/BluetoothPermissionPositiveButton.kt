/*
 * Configures the permission alert's positive button with a general set label. Its click is handed
 * to PermissionSettingsClick, which builds the intent from the fragment's context.
 */
package com.brisavik.newbike.presentation.home

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * Button whose click starts the IntentFactory.appPermission intent.
 */
internal class BluetoothPermissionPositiveButton(private val fragment: HomeFragment) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_general_set)
        builder.onClick(PermissionSettingsClick(fragment))
    }
}
