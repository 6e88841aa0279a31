package com.kakao.wheel.presentation.fragment

import android.content.DialogInterface

/**
 * Handles a confirm tap by reopening the reservation date-time picker.
 */
internal class PositiveClickListener(
    private val fragment: WheelCallFragment
) : Function1<DialogInterface, Unit> {

    /**
     * The DialogInterface is not read; the listener only talks to the view model.
     */
    override operator fun invoke(it: DialogInterface) {
        fragment.getCallViewModel().showReserveDateTimePicker()
    }
}
