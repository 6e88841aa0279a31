/*
 * Receives the sheet's pixel offset and stores it on the activity shifted by topDp. It then turns
 * the offset into an expand ratio from 0 to 1, and the activity applies that ratio before
 * refreshing the sheet UI.
 */
package com.kakao.t.now.here.presentation.main

import app.util2.dpToPx

internal class BottomSheetOffsetListener(
    private val activity: NowHereMainActivity,
    private val topDp: Int,
    private val offsetDp: Float,
    private val heightDp: Int
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        val topPx = activity.dpToPx(topDp)
        activity.bottomSheetOffsetPx = offset + topPx
        activity.applyBottomSheetOffset()

        val fullOffsetPx = activity.dpToPx(heightDp - offsetDp - topDp)
        // At density 1 with topDp 0, offsetDp 100 and heightDp 500, the range is 400px. An offset
        // of 300 gives 200, so the ratio is 0.5. An offset of 100 or less gives 1, and 500 or more
        // gives 0.
        val currentOffsetPx = offset + topPx - activity.dpToPx(offsetDp + topDp)
        // 1 at or above the start of the range, falling linearly to 0 at its end
        val partialRatio =
            if (currentOffsetPx >= fullOffsetPx) 0.0f
            else if (currentOffsetPx > 0) 1.0f - (currentOffsetPx.toFloat() / fullOffsetPx.toFloat())
            else 1.0f

        activity.applyExpandRatio(partialRatio)
        activity.refreshBottomSheetUi()
    }
}
