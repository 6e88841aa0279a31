/*
 * Turns each reported bottom-sheet height in pixels into values for the activity. It stores the
 * height and notifies the activity first, then passes a 0 to 1 ratio and two pixel offsets
 * measured from the peek height.
 */
package com.kakao.t.now.here.presentation.main

import app.keyboard.dpToPx
import nowhere.ui.HalfSheetState

internal class BottomSheetOffsetCallback(
    private val activity: NowHereMainActivity,
    private val peekDp: Float,
    private val maxSheetDp: Int,
    private val halfSheetState: HalfSheetState
) : (Int) -> Unit {

    override fun invoke(sheetHeightPx: Int) {
        activity.bottomSheetHeightPx = sheetHeightPx
        activity.onBottomSheetHeightChanged()
        val altOffset =
            (sheetHeightPx - activity.dpToPx(peekDp)).toFloat()
        val maxOffset =
            activity.dpToPx(maxSheetDp - peekDp).toFloat()
        val offsetBelowHalf =
            (activity.dpToPx(peekDp) - halfSheetState.peekHeightPx).toFloat()
        // The ratio falls as the sheet grows above the peek height. With a peek of 300 px and a
        // range of 900 px, a height of 750 gives 1 - 450/900 = 0.5. A height of 1200 or more gives
        // 0, and 300 or less gives 1.
        val normalizedOffset = (if (sheetHeightPx >= activity.dpToPx(peekDp) + activity.dpToPx(
                maxSheetDp - peekDp
            )
        ) {
            0f
        } else if (altOffset > 0) {
            1 - altOffset / maxOffset
        } else {
            1f
        })
        activity.applyBottomSheetOffsetRatio(normalizedOffset)
        activity.applyBottomSheetOffset(altOffset, offsetBelowHalf)
    }
}
