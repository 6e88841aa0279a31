/*
 * State callback that shows the do-not-want-car dialog with the changed-car info, but only once
 * getChangedCarInfoAsync holds a Success.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import com.airbnb.mvrx.Success

class ChangedCarInfoHandler(
    private val fragment: PostBookingMainFragment
) : (PostBookingMainState) -> Unit {
    override fun invoke(state: PostBookingMainState) {
        val changedCarInfoAsync = state.getChangedCarInfoAsync
        // Uninitialized, Loading and Fail values are ignored, so the dialog never opens without
        // loaded data.
        if (changedCarInfoAsync is Success) {
            fragment.showDoNotWantCarDialog(changedCarInfoAsync.invoke())
        }
    }
}
