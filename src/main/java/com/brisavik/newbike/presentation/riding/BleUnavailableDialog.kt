/*
 * Builds the non-cancelable BLE-unavailable dialog with a title, a message and a single confirm
 * button; it takes no parameters, so one shared object serves every showing.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

/**
 * BLE 사용 불가 standard dialog spec.
 */
internal object BleUnavailableDialog : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        builder.title(BikeStringIds.bike_auth_unavaiable_ble_err_title)
        builder.message(BikeStringIds.bike_auth_unavaiable_ble_err_msg)
        builder.cancelable(false)
        builder.positiveButton(BleUnavailableConfirmButton)
    }
}
