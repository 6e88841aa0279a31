/*
 * Handles bottom sheet events for OperationFragment. The origin-location view is visible only
 * while the sheet is collapsed, and it is hidden in every other state. Any slide movement tells
 * the fragment's view model to record the location-share tooltip as shown.
 */
package com.kakao.galnemex.presentation.operation

import com.kakao.gtrip.presentation.operation.OperationFragment
import android.view.View
import app.databinding4.OperationFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * OperationFragment 동작을 위한 BottomSheet callback 구현
 *
 * slide 시 Location share tooltip 처리
 *
 */
class OperationFragmentBottomSheetCallback internal constructor(
    private val binding: OperationFragmentBinding,
    private val fragment: OperationFragment
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            // collapsed 경우에만 originLocation visible
            binding.originLocation.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the view's layout space, and this branch covers every non-collapsed
            // state alike, including expanded, dragging, settling and hidden.
            binding.originLocation.visibility = View.INVISIBLE
        }
    }

    /**
     * Runs for each change in offset while the sheet moves, so the view model call repeats many
     * times within one drag.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        fragment.operationViewModel.setIsShownLocationShareTooltip()
    }
}
