/*
 * Shows a full-height bottom sheet that cannot be dragged, with Compose content, and starts
 * loading data once its view exists. The dialog is built first in onCreateDialog. onCreateView
 * then inflates the binding, and onViewCreated sets up the Compose content and asks the
 * fragment-scoped view model to fetch. The Compose close callback dismisses the sheet. invalidate
 * is empty, so state changes trigger no work here.
 */
package com.kakao.logistics.feature.order.largeinfo

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kakao.logistics.databinding.LogisticsDialogLargeProductInfoBinding
import com.kakao.taxi.R.style as Styles
import app.autoclear.autoCleared

class LargeProductInfoDialogFragment :
    BottomSheetDialogFragment(),
    MavericksView {
    private var binding: LogisticsDialogLargeProductInfoBinding by autoCleared()
    /**
     * fragmentViewModel gives one view model per fragment instance, and it survives configuration
     * changes.
     */
    private val viewModel: LargeProductInfoDialogViewModel by fragmentViewModel()

    override fun invalidate() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the dialog adds the returned root view to its own
        // container.
        binding = LogisticsDialogLargeProductInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        // The fetch runs on every view creation, so a recreated view requests the list again.
        viewModel.fetchLargeInfo()
    }

    private fun initView() {
        (binding.root.parent as View).setBackgroundColor(Color.TRANSPARENT)
        binding.composeView.apply {
            // Disposes the composition when the view leaves the window, so it ends with the
            // dialog.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                LargeProductInfoDialogView {
                    // Allowing state loss lets the close action work even after the fragment's
                    // state was saved.
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), Styles.Theme_Dialog).apply {
            setOnShowListener { di ->
                // BottomSheet 높이를 MATCH_PARENT로 설정하기 위한 코드
                (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)?.apply {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    // Reassigning the same params makes the view request layout, so the new height
                    // is applied.
                    layoutParams = layoutParams
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            // BottomSheet 확장
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // BottomSheet 드래그 비활성화
            behavior.isDraggable = false
        }
    }
}
