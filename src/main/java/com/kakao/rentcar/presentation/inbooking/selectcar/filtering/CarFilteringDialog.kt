/*
 * Shows a bottom-sheet dialog for picking car filters (premium, driver age, segment groups) and
 * hands each tap to an activity-scoped view model. Its visualFiltering state is observed to
 * repaint every control. Whenever that state differs from initialFilter, a separate PopupWindow
 * with an apply button appears at the bottom of the screen. Tapping apply closes the popup, passes
 * the current filter to onClickApplyButton and dismisses the dialog. A slide callback collapses
 * the popup while the sheet's top edge is within the popup's height of the screen bottom, and
 * restores it once the sheet moves back up.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar.filtering

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import app.autoclear.autoCleared
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kakao.rentcar.databinding.ApplyButtonBinding
import com.kakao.rentcar.databinding.RentcarSelectCarFilteringDialogBinding
import com.kakao.rentcar.domain.entity.DriverMinAge
import com.kakao.rentcar.domain.entity.InventoryCarFilter
import com.kakao.rentcar.domain.entity.SegmentGroup
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.keyboard.dpToPx
import app.common.setRightDrawable
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import com.google.android.material.R as MaterialR
import com.kakao.taxi.R

/**
 * 차량 필터링 Dialog
 *
 * @param initialFilter 최초 필터 조건
 * @param onClickApplyButton 적용
 * @param onCancel 취소
 */
class CarFilteringDialog(
    private val initialFilter: InventoryCarFilter,
    private val onClickApplyButton: (filter: InventoryCarFilter) -> Unit = {},
    private val onCancel: () -> Unit = {},
) : BottomSheetDialogFragment(), MavericksView {

    // ViewBinding
    private var binding: RentcarSelectCarFilteringDialogBinding by autoCleared()

    // Created by observe() the first time the filter differs from initialFilter. It is set back to
    // null on every dismissal so that a later difference builds a fresh one.
    private var popup: ApplyPopup? = null
    // Replaced on every state emission so the apply button, which calls through this field, always
    // applies the latest filter without the popup being rebuilt.
    private var onApplyClick: () -> Unit = {}

    // Activity-scoped, so the state outlives this dialog; initFiltering in onCreateView hands it
    // this dialog's starting filter.
    private val viewModel: CarFilteringViewModel by activityViewModel()

    // If display metrics are unavailable, Int.MAX_VALUE makes the onSlide comparison fail for any
    // on-screen position, so the popup is never collapsed.
    private val screenHeight by lazy {
        requireContext().resources?.displayMetrics?.heightPixels ?: Int.MAX_VALUE
    }

    override fun getTheme(): Int = R.style.Theme_Dialog

    // The popup is its own window rather than part of this view tree, so it is closed here before
    // the binding it anchors to goes away.
    override fun onDestroyView() {
        popup?.dismiss()
        popup = null
        super.onDestroyView()
    }

    // With no arguments, onCancel() resolves to the constructor lambda, not to this override, so
    // it does not recurse.
    override fun onCancel(dialog: DialogInterface) {
        popup?.dismiss()
        popup = null
        onCancel()
        super.onCancel(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // The sheet container exists only once the dialog is shown, so the behavior is
            // configured in the show listener.
            setOnShowListener { di ->
                // BottomSheet
                findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet)?.let { bottomSheet ->
                    BottomSheetBehavior.from(bottomSheet).apply {
                        // Collapsed height of 430 dp; the slide callback reacts to drags between
                        // this and the expanded state.
                        peekHeight = bottomSheet.context.dpToPx(430)
                        isDraggable = true
                        addBottomSheetCallback(SheetSlideCallback())
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = RentcarSelectCarFilteringDialogBinding.inflate(inflater, container, false)
        // Runs before observe() subscribes in onViewCreated.
        viewModel.initFiltering(initialFilter)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // View
        initView()

        // ViewModel
        observe()
    }

    private fun initView() {
        binding.run {
            // 프리미엄
            textPremium.onClick {
                viewModel.onSelectPremium()
            }

            // 운전자 연령 26세 이상
            textOver26.setOnClickListener {
                viewModel.onSelectMinAge(true)
            }

            // 운전자 연령 26세 미만
            textUnder26.setOnClickListener {
                viewModel.onSelectMinAge(false)
            }

            // 차량 카테고리
            with(layoutCarCategoryFilter) {
                sedanSmall.onClick { viewModel.onSelectSegment(SegmentGroup.SEDAN_SMALL) }
                sedanMedium.onClick { viewModel.onSelectSegment(SegmentGroup.SEDAN_MEDIUM) }
                sedanLarge.onClick { viewModel.onSelectSegment(SegmentGroup.SEDAN_BIG) }
                suvSmall.onClick { viewModel.onSelectSegment(SegmentGroup.SUV_SMALL) }
                suvMedium.onClick { viewModel.onSelectSegment(SegmentGroup.SUV_MEDIUM) }
                suvLarge.onClick { viewModel.onSelectSegment(SegmentGroup.SUV_BIG) }
                van.onClick { viewModel.onSelectSegment(SegmentGroup.VAN) }
            }

            titleDriverAge.setThrottledOnClickListener {
                standardDialog(this@CarFilteringDialog) {
                    icon(ImageSource.IconStyle.InfoIcon)
                    title(getString(R.string.rentcar_driver_age))
                    // The info title and description are joined with a single space into one
                    // message.
                    message(buildString {
                        append(getString(R.string.rentcar_select_car_dirver_age_info_title))
                        append(" ")
                        append(getString(R.string.rentcar_select_car_dirver_age_info_desc))
                    })
                }.showSafely()
            }
        }
    }

    // Every visualFiltering emission rebinds the apply action, shows or hides the popup, and
    // redraws all controls from the filter.
    private fun observe() {
        // 시각적으로 변경된 필터 정보
        viewModel.onEach(CarFilteringState::visualFiltering) { filter ->
            // 적용하기 버튼 클릭
            onApplyClick = {
                // 팝업 닫기
                popup?.dismiss()
                popup = null

                // 콜백
                onClickApplyButton(filter)

                // 다이얼로그 종료
                dismiss()
            }

            // 필터 변경 시 버튼 팝업 노출/ 이전 필터와 같아지는 경우 팝업 닫기
            if (filter != initialFilter) {
                // Only one popup exists at a time. For example, selecting SUV_SMALL creates it,
                // and further changes keep it. Deselecting SUV_SMALL again, so that the filter
                // equals initialFilter, removes it.
                if (popup == null) {
                    popup = ApplyPopup()
                    popup?.show()
                }
            } else {
                popup?.dismiss()
                popup = null
            }

            // UI 업데이트
            binding.run {
                with(layoutCarCategoryFilter) {
                    // Each chip's state is taken from membership in segmentGroupFilters, so the UI
                    // mirrors the view model instead of toggling locally.
                    sedanSmall.isClicked = filter.segmentGroupFilters.contains(SegmentGroup.SEDAN_SMALL)
                    sedanMedium.isClicked = filter.segmentGroupFilters.contains(SegmentGroup.SEDAN_MEDIUM)
                    sedanLarge.isClicked = filter.segmentGroupFilters.contains(SegmentGroup.SEDAN_BIG)
                    suvSmall.isClicked = filter.segmentGroupFilters.contains(SegmentGroup.SUV_SMALL)
                    suvMedium.isClicked = filter.segmentGroupFilters.contains(SegmentGroup.SUV_MEDIUM)
                    suvLarge.isClicked = filter.segmentGroupFilters.contains(SegmentGroup.SUV_BIG)
                    van.isClicked = filter.segmentGroupFilters.contains(SegmentGroup.VAN)
                }
                with(textPremium) {
                    isClicked = filter.isPremium
                }
                // A null driverMinAge leaves both age rows as they were.
                filter.driverMinAge?.let { driverMinAge ->
                    updateDriverAgeUi(driverMinAge == DriverMinAge.TWENTY_SIX)
                }
            }
        }
    }

    // Exactly one age row is highlighted: it gets primary1 text and the check icon, while the
    // other gets neutral1 and no icon.
    private fun updateDriverAgeUi(isOver26: Boolean) {
        if (isOver26) {
            binding.textOver26.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary1))
            binding.textUnder26.setTextColor(ContextCompat.getColor(requireContext(), R.color.neutral1))
            with(binding.textOver26) {
                setRightDrawable(R.drawable.ic_16_check_on)
            }
            with(binding.textUnder26) {
                setRightDrawable(null)
            }
        } else {
            binding.textOver26.setTextColor(ContextCompat.getColor(requireContext(), R.color.neutral1))
            binding.textUnder26.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary1))
            with(binding.textUnder26) {
                setRightDrawable(R.drawable.ic_16_check_on)
            }
            with(binding.textOver26) {
                setRightDrawable(null)
            }
        }
    }


    /**
     * 팝업
     */
    private inner class ApplyPopup {
        /**
         * Null until show() runs; each show() creates a new window.
         */
        private var popupWindow: PopupWindow? = null
        /**
         * Used both as the threshold in onSlide and as the height restored by visible().
         */
        val height: Int =
            requireContext().resources.getDimensionPixelSize(R.dimen.rentcar_suggestion_filter_dialog_ok_button_height_dp)

        // false인 경우 적용하기 버튼 보이지 않음
        var isVisible = true
            private set

        // 보여지고 있는지 여부
        var isShowing = false
            private set

        /**
         * Inflated without a parent; it becomes the PopupWindow's content.
         */
        private val binding = ApplyButtonBinding.inflate(LayoutInflater.from(requireContext()))

        init {
            // Throttled, and routed through the outer onApplyClick so it uses whatever filter was
            // last emitted.
            binding.buttonApply.setThrottledOnClickListener {
                onApplyClick()
            }
        }

        /**
         * Clears both flags so onSlide stops adjusting this popup.
         */
        fun dismiss() {
            isShowing = false
            isVisible = false
            popupWindow?.dismiss()
        }

        fun invisible() {
            isVisible = false
            // A width of -1 keeps the current width, and a height of 0 collapses the window
            // without dismissing it, so isShowing stays true.
            popupWindow?.update(-1, 0)
        }

        fun visible() {
            isVisible = true
            popupWindow?.update(-1, height)
        }

        /**
         * Full width and content height, anchored to the bottom of the dialog's window. Outside
         * touches do not dismiss it.
         */
        fun show() {
            isShowing = true
            isVisible = true
            popupWindow = PopupWindow(
                binding.root,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                isOutsideTouchable = false
                // The qualified binding refers to the dialog's view; inside this class, a bare
                // binding would be the popup's own.
                showAtLocation(this@CarFilteringDialog.binding.root, Gravity.BOTTOM, 0, 0)
            }
        }
    }

    /**
     * 모달 슬라이딩 이벤트 리스너
     *
     */
    inner class SheetSlideCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // NO-OP
        }

        /**
         * location[1] is the sheet's top y on screen. With screenHeight 2400 and a popup height of
         * 150, a top at 2300 leaves 100 ≤ 150, so the popup collapses. Dragging the top back to
         * 2000 leaves 400 > 150, so a collapsed popup is restored.
         */
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // 모달 위치
            val location = intArrayOf(0, 0).apply {
                bottomSheet.getLocationOnScreen(this)
            }

            // 팝업
            popup?.also {
                // Once dismissed, a popup is ignored even if the field still holds it.
                if (!it.isShowing) return@also
                if (screenHeight - location[1] <= it.height) {
                    it.invisible()
                } else if (!it.isVisible) {
                    it.visible()
                }
            }
        }

    }

    // Rendering happens only through the onEach subscription set up in observe().
    override fun invalidate() { /* NO-OP - 해당 Dialog는 state 변경을 View로 notify 하지 않음 */ }

    companion object {
        const val TAG = "CarFilteringDialog"
    }
}
