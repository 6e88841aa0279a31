package com.brisavik.newbike.presentation.auth.entercode

import a20.StringResources

import ay.SystemAlertDialogBuilder

/**
 * Bluetooth-permission failure dialog with two ways out: permission settings, or back to
 * bike_home_fragment.
 */
internal class BluetoothPermissionDialogConfig(private val fragment: AuthEnterCodeFragment) :
    ((SystemAlertDialogBuilder) -> Unit) {

    override fun invoke(builder: SystemAlertDialogBuilder) {
        builder.title(StringResources.bike_bluetooth_permission_fail_title)
        builder.message(StringResources.bike_bluetooth_permission_fail_message)
        builder.positiveButton(PositiveButtonConfig(fragment))
        builder.negativeButton(NegativeButtonConfig(fragment))
        // With cancelable(false), the two buttons are the only way to leave.
        builder.cancelable(false)
    }
}
