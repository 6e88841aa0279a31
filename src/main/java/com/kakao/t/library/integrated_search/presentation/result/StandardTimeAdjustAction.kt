/*
 * Resets the standard time to DepartureTime.Now: a toast with the adjust-now message is shown
 * first, then the fragment's updateStandardTime2 applies the change.
 */
package com.kakao.t.library.integrated_search.presentation.result

import app.resources8.StringIds
import app.home.items.DepartureTime
import app.ui.util.toast

internal class StandardTimeAdjustAction(private val fragment: BelveRoResultFragment) : () -> Unit {

    public override fun invoke() {
        fragment.requireContext().toast(StringIds.integrated_search_standard_time_dialog_adjust_now_message)
        fragment.updateStandardTime2(DepartureTime.Now)
    }
}
