/*
 * Shows a bottom-sheet dialog for choosing rental-car filters (premium, special offer and eight
 * car segment groups) and returns the choice through constructor callbacks. Each tap is sent to
 * CarFilteringViewModel. The view then re-renders from the view model's visualFiltering state, so
 * the view model holds the selection rather than the views. The apply button reads that state,
 * hands it to the apply callback and dismisses the dialog. Cancelling the dialog runs the cancel
 * callback instead.
 */
package com.kakao.rentcar.rental.presentation.inbooking.grouplist.filtering

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.autoclear.autoCleared
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.domain.entity.SegmentGroup
import app.databinding.RentcarSelectCarFilteringDialogBinding
import app.dialog.StyleIds
import age.filter.ui.CarFilterDialogArgs
import age.filter.ui.CarFilteringViewModel
import app.ui.util.setThrottledOnClickListener

class CarFilteringDialog(
    onClickApplyButton: (InventoryCarFilter) -> Unit = {},
    onCancel: () -> Unit = {}
) : BottomSheetDialogFragment(), MavericksView {
    companion object {
        const val TAG = "CarFilteringDialog"
    }

    // The constructor lambdas are kept in fields so that later lifecycle methods and click
    // handlers can call them. Both default to no-ops.
    private val onApplyCallback: (InventoryCarFilter) -> Unit = onClickApplyButton
    private val onCancelCallback: () -> Unit = onCancel

    // Left empty because rendering happens in observe through onEach, not through Mavericks'
    // invalidate.
    override fun invalidate() {}
    private var binding: RentcarSelectCarFilteringDialogBinding by autoCleared()
    private val viewModel: CarFilteringViewModel by fragmentViewModel()
    private val args: CarFilterDialogArgs by args()

    override fun getTheme() = StyleIds.Theme_Dialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // The sheet can only be expanded once the dialog is showing, because its container
            // view is needed first.
            setOnShowListener { expandBottomSheet(this, it) }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RentcarSelectCarFilteringDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observe()
    }

    // Runs only when the dialog is cancelled. The dismiss() after apply does not pass through
    // here, so the two callbacks never fire for the same close. The cancel callback runs before
    // the superclass handling.
    override fun onCancel(dialog: DialogInterface) {
        onCancelCallback()
        super.onCancel(dialog)
    }

    private fun initView() {
        with(binding) {
            // Each click only forwards the intent to the view model. Highlighting changes later,
            // when observe receives the new state.
            textPremium.onClick { viewModel.onSelectPremium() }
            textSpecialOffer.onClick { viewModel.onSelectSpecialOffer() }

            with(layoutCarCategoryFilter) {
                sedanSmall.onClick { viewModel.onSelectSegment(SegmentGroup.SEDAN_SMALL) }
                sedanMedium.onClick { viewModel.onSelectSegment(SegmentGroup.SEDAN_MEDIUM) }
                sedanLarge.onClick { viewModel.onSelectSegment(SegmentGroup.SEDAN_BIG) }
                suvSmall.onClick { viewModel.onSelectSegment(SegmentGroup.SUV_SMALL) }
                suvMedium.onClick { viewModel.onSelectSegment(SegmentGroup.SUV_MEDIUM) }
                suvLarge.onClick { viewModel.onSelectSegment(SegmentGroup.SUV_BIG) }
                van.onClick { viewModel.onSelectSegment(SegmentGroup.VAN) }
                campingCar.onClick { viewModel.onSelectSegment(SegmentGroup.CAMPER) }
            }

            buttonApply.setThrottledOnClickListener {
                // withState reads the current visualFiltering at tap time, so the callback gets
                // exactly what is shown. The throttled listener limits repeated taps before
                // dismiss takes effect.
                onApplyCallback(withState(viewModel) { it.visualFiltering })
                dismiss()
            }
        }
    }

    private fun observe() {
        // Re-renders only when visualFiltering changes. Each segment view's highlight mirrors
        // membership in segmentGroupFilters. For example, a set holding SUV_SMALL and VAN
        // highlights just suvSmall and van and clears the other six.
        viewModel.onEach(CarFilteringState::visualFiltering) { state ->
            with(binding) {
                with(binding.layoutCarCategoryFilter) {
                    sedanSmall.isClicked = state.segmentGroupFilters.contains(SegmentGroup.SEDAN_SMALL)
                    sedanMedium.isClicked = state.segmentGroupFilters.contains(SegmentGroup.SEDAN_MEDIUM)
                    sedanLarge.isClicked = state.segmentGroupFilters.contains(SegmentGroup.SEDAN_BIG)
                    suvSmall.isClicked = state.segmentGroupFilters.contains(SegmentGroup.SUV_SMALL)
                    suvMedium.isClicked = state.segmentGroupFilters.contains(SegmentGroup.SUV_MEDIUM)
                    suvLarge.isClicked = state.segmentGroupFilters.contains(SegmentGroup.SUV_BIG)
                    van.isClicked = state.segmentGroupFilters.contains(SegmentGroup.VAN)
                    campingCar.isClicked = state.segmentGroupFilters.contains(SegmentGroup.CAMPER)
                }

                textPremium.isClicked = state.isPremium
                textSpecialOffer.isClicked = state.isSpecialOffer

                // Applying is only possible once the filter differs from the initial one
                buttonApply.isEnabled = state != args.initFilter
            }
        }
    }

    // If the design_bottom_sheet container is not found, the safe calls skip the change and the
    // sheet keeps its default state. Otherwise it opens fully expanded and can still be dragged.
    private fun expandBottomSheet(dialog: BottomSheetDialog, dialogInterface: DialogInterface) {
        dialog
            .findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.let { BottomSheetBehavior.from(it) }?.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                isDraggable = true
            }
    }
}
