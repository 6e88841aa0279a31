package com.kakao.taxi.ui

import com.kakao.taxi.model.RideItem

/**
 * The user confirmed cancelling the call: the no-show data is requested, and its result opens the
 * paid cancel screen (as the "too far" cancel dialog does).
 */
internal fun WaitingActivity.confirmCancel() {
    val call = currentCall ?: return
    vm.getNoShow(call.id)
}

/** The ride item of the call on the waiting screen. */
internal val WaitingActivity.selectedItem: RideItem?
    get() = currentCall?.rideItem

/** The ride item of the call whose cancel the user started last (ToolbarMenuClickListener). */
internal object WaitingCancelSelection {
    var rideItem: RideItem? = null
}

internal fun WaitingActivity.updateSelectedItem(item: RideItem?) {
    WaitingCancelSelection.rideItem = item
}
