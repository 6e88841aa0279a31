/*
 * Configures a cancelable dialog with an info icon, the call-number restriction title and message,
 * and the include_do_not_show_again layout as its custom view. Its one positive button reports the
 * confirmation back to the activity.
 */
package com.kakao.taxi.ui

import app.dialog.ImageSource
import app.dialog.LayoutIds
import app.dialog.StandardDialogScope
import app.resources3.StringResourceIds
import app.resources8.StringIds
import com.kakao.taxi.model.Driver

class DriverConfirmDialogSetup(
    private val activity: ReservationConfirmActivity,
    private val driver: Driver
) : (StandardDialogScope) -> Unit {

    override fun invoke(dialogScope: StandardDialogScope) {
        dialogScope.cancelable(true)
        dialogScope.icon(ImageSource.IconStyle.InfoIcon)
        dialogScope.title(StringResourceIds.taxi_waiting_restiction_call_number_popup_title)
        dialogScope.message(StringResourceIds.taxi_waiting_restiction_call_number_popup_message)
        dialogScope.customView(LayoutIds.include_do_not_show_again)
        dialogScope.positiveButton {
            text(StringIds.base_confirm)
            onClick {
                // The driver is fixed when this setup is built, so the confirmation refers to that
                // driver even if the activity has moved on.
                activity.onCallNumberRestrictionConfirmed(driver)
            }
        }
    }
}
