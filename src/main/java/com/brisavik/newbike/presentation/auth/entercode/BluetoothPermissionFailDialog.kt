/*
 * Fills a system alert dialog for the Bluetooth permission failure: title and message come from
 * BikeStringIds, the positive button is configured by PositiveButtonSpec and the negative button
 * by NegativeButtonSpec, and cancelable is set to false.
 */
package com.brisavik.newbike.presentation.auth.entercode

import app.bike.res.BikeStringIds
import app.dialog.SystemAlertDialogScope

internal class BluetoothPermissionFailDialog(private val fragment: AuthEnterCodeFragment) : Function1<SystemAlertDialogScope, Unit> {
    override fun invoke(dialog: SystemAlertDialogScope) {
        dialog.title(BikeStringIds.bike_bluetooth_permission_fail_title)
        dialog.message(BikeStringIds.bike_bluetooth_permission_fail_message)
        dialog.positiveButton(PositiveButtonSpec(fragment))
        dialog.negativeButton(NegativeButtonSpec(fragment))
        dialog.cancelable(false)
    }
}
