package com.brisavik.newbike.presentation.home

import dialog.DialogBuilder
import strings.StringResources

/**
 * Button whose click starts the HomeNavigator.appPermission intent.
 */
internal class BluetoothPermissionPositiveButton(private val fragment: HomeFragment) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder.DialogButtonBuilder) {
        builder.text(StringResources.base_general_set)
        builder.onClick(PermissionSettingsClick(fragment))
    }
}
