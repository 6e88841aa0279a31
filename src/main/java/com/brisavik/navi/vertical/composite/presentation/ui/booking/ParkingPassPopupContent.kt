/*
 * Shows the parking pass bottom sheet content, bound both ways to a caller-owned checkbox state.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import booking.ui.BookingParkingPassBottomSheetContent
import parking.recommend.ParkingPassRegisterRecommendCopy

@Composable
internal fun ParkingPassPopupContent(
    checked: MutableState<Boolean>,
    recommendCopy: ParkingPassRegisterRecommendCopy,
) {
    // Each check change is written back into the MutableState, so any holder of that state reads
    // the latest choice.
    BookingParkingPassBottomSheetContent(
        isChecked = checked.value,
        onCheckChange = { checked.value = it },
        copy = recommendCopy
    )
}
