/*
 * Used by InvalidReserveTimeDialogConfig to give the positive button a confirm label and a
 * DateTimePickClickListener, so a click shows the reservation date-time picker.
 */
package com.kakao.wheel.presentation.fragment

import app.dialog.StandardDialogScope
import kotlin.jvm.internal.Lambda
import app.resources8.StringIds

internal class ReserveDialogPositiveButtonConfig(
    private val callFragment: NewWheelCallFragment
) : Lambda<Unit>(1), (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(buttonSpec: StandardDialogScope.ButtonSpecBuilder) {
        buttonSpec.text(StringIds.wheel_confirm)
        buttonSpec.onClick(DateTimePickClickListener(callFragment))
    }
}
