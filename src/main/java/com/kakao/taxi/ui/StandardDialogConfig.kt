/*
 * Builds the cancelable info dialog shown before calling a driver, with a title, a message, a
 * do-not-show-again checkbox layout and a confirm button. The same dialog scope is passed to
 * PositiveButtonConfig so that its click listener can find the checkbox inside this dialog.
 */
package com.kakao.taxi.ui

import app.resources3.StringResourceIds as StringResources
import app.dialog.StandardDialogScope
import app.dialog.ImageSource
import app.dialog.LayoutIds as DialogLayouts
import com.kakao.taxi.model.Driver

internal class StandardDialogConfig(
    private val activity: ReservationConfirmActivity,
    private val driver: Driver,
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.cancelable(true)
        dialog.icon(ImageSource.IconStyle.InfoIcon)
        dialog.title(StringResources.taxi_waiting_restiction_call_number_popup_title)

        dialog.message(StringResources.taxi_waiting_restiction_call_number_popup_message)

        val cdn = DialogLayouts.include_do_not_show_again
        dialog.customView(cdn)

        dialog.positiveButton(PositiveButtonConfig(dialog, activity, driver))
    }
}
