package com.kakao.logistics.feature.order.items

import android.view.View
import android.widget.LinearLayout
import kotlinx.coroutines.delay

// Hides the given layout five seconds later and clears the fragment's reference to the running job.
internal suspend fun hideLayoutAfterDelay(layout: LinearLayout, fragment: OrderItemDialogFragment) {
    // Cancellation during this wait skips both the hide and the clearing of tooltipJob.
    delay(5000)
    layout.visibility = View.GONE
    fragment.tooltipJob = null
}
