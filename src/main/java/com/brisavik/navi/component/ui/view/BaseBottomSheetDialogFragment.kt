/*
 * Base for bottom-sheet dialogs whose content view comes from the subclass. onCreateView inflates
 * the shared binding and adds the subclass view from onDialogViewInflate into llBaseDialogBg.
 * onViewCreated then calls onSetupViews, and after it the root setup, which clears the container
 * background, wires cancel-on-touch and sets the first width. When the dialog shows, the sheet is
 * forced expanded and locked in place. Every configuration change re-applies the width and then
 * calls onOrientaionChange.
 */
package com.brisavik.navi.component.ui.view

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.binding3.BaseBottomSheetDialogBinding
import app.resource2.StyleIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set through setLandscapeLeftPadding and read only in the landscape branch of
     * applyDialogWidth.
     */
    private var landscapeLeftPadding: Int? = null // null이면 자동 계산 지원
    companion object {
        /** Dialog 최대 너비 */
        const val DIALOG_MAX_WIDTH = 360f
    }


    override fun getTheme(): Int {
        return StyleIds.RoundBottomSheetDialog
    }

    /**
     * Assigned in onCreateView, so setupRootView must not run before that.
     */
    private lateinit var binding: BaseBottomSheetDialogBinding

    /**
     * Stays null until onCreateView, and applyDialogWidth does nothing while it is null.
     */
    private var dialogView: View? = null

    /**
     * applyDialogWidth casts this view's layoutParams to LinearLayout.LayoutParams after it is
     * added to llBaseDialogBg.
     */
    abstract fun onDialogViewInflate(inflater: LayoutInflater): View

    abstract val isCancelAbleBackgroundTouch: Boolean

    /**
     * Runs after the width is re-applied, with true only for ORIENTATION_LANDSCAPE.
     */
    open fun onOrientaionChange(isLandscape: Boolean) {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)

        // The abstract cancelable is read here, while the dialog is created, so a subclass value
        // must already be available at that point.
        isCancelable = cancelable
        bottomSheetDialog.setCanceledOnTouchOutside(isCancelAbleBackgroundTouch)

        // If the design_bottom_sheet container is not found, the listener returns and the behavior
        // keeps its defaults.
        bottomSheetDialog.setOnShowListener { showListener ->
            val bottomSheetDialogSource = showListener as BottomSheetDialog

            val bottomSheet = bottomSheetDialogSource.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                ?: return@setOnShowListener
            bottomSheet.let {
                val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
                // Together with the three lines below, this keeps the sheet fully open: it cannot
                // collapse, be dragged or be swiped away, so it closes only through cancel or
                // dismiss.
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                sheetBehavior.skipCollapsed = true
                sheetBehavior.isDraggable = false
                sheetBehavior.isHideable = false
            }
        }
        return bottomSheetDialog
    }

    abstract fun onSetupViews()

    abstract val cancelable: Boolean

    private fun setupRootView() {
        // The sheet's parent container is made transparent so that only this binding's layout
        // shows.
        binding.let {
            (getView()?.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
            /**
             * 배경 터치 취소가 허용되면 ACTION_DOWN 시 dialog 를 닫고 터치를 consume 한다
             */
            binding.root.setOnTouchListener { _, event ->
                var result = false
                // Only ACTION_DOWN is handled. When background cancel is off, the listener returns
                // false and the touch is not consumed.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (isCancelAbleBackgroundTouch) {
                        dialog?.cancel()
                        result = true
                    }
                }
                result
            }
        }
        // Runs after dialogView has been added, so the orientation width is in place for the first
        // layout.
        applyDialogWidth(requireContext().resources.configuration.orientation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This uses the fragment's layoutInflater property, not the inflater parameter.
        binding = BaseBottomSheetDialogBinding.inflate(layoutInflater)
        dialogView = onDialogViewInflate(layoutInflater)
        binding.llBaseDialogBg.addView(dialogView)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclass views are set up before the root listener and the width are applied.
        onSetupViews()
        setupRootView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyDialogWidth(newConfig.orientation)
        onOrientaionChange(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    /**
     * 외부에서 명시적으로 좌측 패딩 지정
     */
    fun setLandscapeLeftPadding(padding: Int?) {
        // Nothing is re-applied here; the value takes effect at the next applyDialogWidth call, at
        // setup or on a configuration change.
        landscapeLeftPadding = padding
    }

    /* ----------------------------- Internal Helpers ----------------------------- */

    /** DIALOG_MAX_WIDTH(dp)를 px 로 변환한 다이얼로그 너비 */
    private fun computeDialogWidthPx(): Int {
        // For example, 360dp at density 2.0 gives 720px. toInt truncates any fraction.
        val pxByDp = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            DIALOG_MAX_WIDTH,
            resources.displayMetrics
        ).toInt()
        return pxByDp
    }

    /**
     * Orientation 에 따라 dialogView 의 width + start margin(좌측 패딩) 적용
     *  - Portrait: width = width/height 중 작은 값, margin=0
     *  - Landscape: width = DIALOG_MAX_WIDTH(px); margin.start = landscapeLeftPadding ?: (width/height 중 큰 값 - width)
     */
    private fun applyDialogWidth(configOrientation: Int) {
        val view = dialogView ?: return
        val lp = view.layoutParams as LinearLayout.LayoutParams
        if (configOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 화면의 긴 변 값을 구한다 (width, height)
            val shortValue = requireContext().resources.displayMetrics.let {
                // For example, a 2400x1080 screen at density 2.0 gives width 720 and marginStart
                // 2400 - 720 = 1680, which pushes the dialog against the end edge.
                maxOf(it.widthPixels, it.heightPixels)
            }
            val desiredWidth = computeDialogWidthPx()
            lp.width = desiredWidth
            lp.marginStart = landscapeLeftPadding ?: (shortValue - desiredWidth)
        } else {
            val shortValue = requireContext().resources.displayMetrics.let {
                minOf(it.widthPixels, it.heightPixels)
            }
            // For example, a 1080x2400 screen gives width 1080 with no margin.
            lp.width = shortValue
            lp.marginStart = 0
        }
        // Re-assigning the params makes the view pick up the changed width and margin.
        view.layoutParams = lp
    }
}
