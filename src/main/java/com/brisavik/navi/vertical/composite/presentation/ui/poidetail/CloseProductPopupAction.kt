/*
 * Zero-argument action that sends the close-product success-popup request through the parking
 * delegate, then dismisses the activity's confirm dialog.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import ui.dialog.DialogUtil
import app.runtime.AppRuntime

internal class CloseProductPopupAction(
    private val activity: CompositePoiDetailActivity,
) : () -> Unit {

    override fun invoke() {
        AppRuntime.delegate.parking.sendCloseProductRequestSuccessPopup()
        with(DialogUtil) { activity.dismissConfirmDialog() }
    }
}
