/*
 * Bottom-sheet callback that links sheet movement on the operation screen to the fragment: the
 * sheet's state sets whether the origin-location view shows, and sliding notifies the view model.
 */
package com.kakao.galnemex.presentation.operation

import com.kakao.gtrip.presentation.operation.OperationFragment
import android.view.View
import app.databinding4.OperationFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetStateListener internal constructor(
    private val binding: OperationFragmentBinding,
    private val fragment: OperationFragment
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Only the collapsed state shows the view; every other state hides it as INVISIBLE, which
        // keeps its layout space.
        binding
            .originLocation
            .setVisibility(if (newState == BottomSheetBehavior.STATE_COLLAPSED) View.VISIBLE else View.INVISIBLE)
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Runs on each slide offset change, so one drag calls this setter many times.
        fragment.viewModel
            .setIsShownLocationShareTooltip()
    }
}
