/*
 * A dialog click callback that ignores the DialogInterface it receives and asks the fragment's
 * call view model to show the reservation date-time picker.
 */
package com.kakao.wheel.presentation.fragment

import android.content.DialogInterface
import kotlin.jvm.internal.Lambda

internal class DateTimePickClickListener(
    private val callFragment: NewWheelCallFragment
) : Lambda<Unit>(1), (DialogInterface) -> Unit {

    override fun invoke(dialogInterface: DialogInterface) {
        callFragment.callViewModel.showReserveDateTimePicker()
    }
}
