/*
 * Shows a date-and-time picker in a fully expanded bottom sheet that cannot be dragged. The
 * sheet's content is a nested navigation graph, started with this dialog's own Mavericks
 * arguments. The nested screens report back through a child fragment result keyed "select_result".
 * The dialog turns that result into a call to its finish callback, carrying either the chosen
 * pickup and drop-off times or the initial duration, and then dismisses itself if auto-close is
 * set. When the arguments carry popup info, a layout listener on the sheet container re-shows an
 * info popup above the sheet; the listener and the popup are released in onDestroyView.
 */
package com.kakao.rentcar.rental.presentation.dialog.datetimepicker.skippable

import datetimepicker.SkippableDateTimePickerArgs
import datetimepicker.SkippableDateTimePickerViewModel
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.navigation.fragment.findNavController
import app.autoclear.autoCleared
import app.dialog.StyleIds
import app.identity.DismissAction
import app.identity.IntentFactory

import app.resources6.NavigationIds
import app.resources6.ViewIds
import app.resources8.DrawableResources
import app.sharing.tiara.TiaraTracker
import app.ui.util.setThrottledOnClickListener
import app.util.runOnMainThread
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.databinding.PopupInfoBinding
import app.databinding.SkippableDateTimePickerBinding
import com.kakao.rentcar.rental.domain.entity.PopupInfo
import java.time.ZonedDateTime
import timber.log.Timber

/**
 * 날짜/시간 선택 다이얼로그
 *
 * @property onFinishSelectDateTime 날짜/시간 선택 완료시 콜백 (선택한 날짜/시간, 앱스킴, 페이지)
 * @property onCancel 다이얼로그 취소 시 콜백.
 * @property onDismiss 다이얼로그 dismiss 시 콜백.
 *
 */
class SkippableDateTimePickerDialog(
    private val onFinishSelectDateTime: (pickupDateTime: ZonedDateTime, dropOffDateTime: ZonedDateTime, referrerAppScheme: String?, referrerPage: TiaraTracker.HomeSection?) -> Unit,
    private val onCancel: () -> Unit = {},
    private val onDismiss: () -> Unit = {},
) : BottomSheetDialogFragment(), MavericksView {

    companion object {
        const val TAG = "SkippableDateTimePickerDialog"
        const val RENTCAR_INTERVAL_MIN = 30
    }

    private var binding: SkippableDateTimePickerBinding by autoCleared()

    private val viewModel: SkippableDateTimePickerViewModel by fragmentViewModel(
        SkippableDateTimePickerViewModel::class
    )

    private val args: SkippableDateTimePickerArgs by args()

    /**
     * 바텀시트의 높이가 바뀌면 [popupWindow]의 위치를 다시 잡는다.
     */
    private val layoutChangeListener: View.OnLayoutChangeListener by lazy {
        // Only a change in height triggers a re-show. For example, top 800 and bottom 1800
        // becoming top 600 and bottom 1800 is a height change from 1000 to 1200, so the popup
        // moves. A pure shift that keeps the height does nothing, and a null popupInfo does
        // nothing.
        View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (oldBottom - oldTop != bottom - top) {
                args.popupInfo?.let { popupInfo ->
                    runOnMainThread {
                        showPopupInfo(popupInfo)
                    }
                }
            }
        }
    }

    /**
     * 안내 팝업을 띄워준다.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * 팝업 위치의 기준이 되는 바텀시트 컨테이너.
     */
    private var popupContainer: ViewGroup? = null

    override fun getTheme() = StyleIds.Theme_Dialog
    override fun invalidate() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is registered on the child fragment manager, so results set by fragments
        // inside the nested nav host reach it. This fragment is the lifecycle owner, and the
        // listener is cleared again in onDestroy.
        childFragmentManager.setFragmentResultListener(
            "select_result",
            this
        ) { _, bundle: Bundle ->
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("result", SkippableSelectResult::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<SkippableSelectResult>("result")
            }
            // A null result, or any subtype other than Finished or Dismissed, is ignored and
            // leaves the dialog open.
            when (result) {
                is SkippableSelectResult.Finished -> {
                    onFinishSelectDateTime.invoke(
                        result.pickupDateTime,
                        result.dropOffDateTime,
                        args.referrerAppScheme,
                        args.referrerPage
                    )
                    // Unless isAutoClose is set, closing the dialog is left to the caller.
                    if (args.isAutoClose) {
                        dismiss()
                    }
                }

                is SkippableSelectResult.Dismissed -> {
                    // Dismissed still reports a selection: the start and end of the initial
                    // duration from the arguments. The caller therefore receives a pickup and
                    // drop-off pair in both cases.
                    onFinishSelectDateTime.invoke(
                        args.initialDuration.startDateTime,
                        args.initialDuration.endDateTime,
                        args.referrerAppScheme,
                        args.referrerPage
                    )
                    if (args.isAutoClose) {
                        dismiss()
                    }
                }

                else -> Unit
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = SkippableDateTimePickerBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onDestroy() {
        // This removes the listener registered in onCreate under the same key.
        childFragmentManager.clearFragmentResultListener("select_result")
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the dialog is not a BottomSheetDialog, the behavior setup and the popup container
        // lookup are both skipped.
        val bottomSheet = dialog as? BottomSheetDialog

        bottomSheet?.behavior?.apply {
            // With dragging off and the state forced to expanded, the sheet cannot be swiped to a
            // partial height.
            isDraggable = false
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        // The graph is set at runtime with this dialog's arguments converted to Mavericks args, so
        // the nested start destination receives the same arguments.
        childFragmentManager.findFragmentById(ViewIds.nav_host_fragment)?.findNavController()
            ?.setGraph(
                NavigationIds.nav_skippable_date_time_picker,
                args.asMavericksArgs(),
            )

        if (args.popupInfo != null) {
            // The container is stored so that onDestroyView removes the listener from the same
            // view.
            popupContainer = bottomSheet?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            popupContainer?.addOnLayoutChangeListener(layoutChangeListener)
        }
    }

    override fun onDestroyView() {
        // The listener is removed before the popup is released. Otherwise a layout pass during
        // teardown could call showPopupInfo, which would build a new popup once popupWindow is
        // null.
        popupContainer?.removeOnLayoutChangeListener(layoutChangeListener)
        popupContainer = null
        popupWindow?.dismiss()
        popupWindow = null
        super.onDestroyView()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // The framework handles the cancel first, then the constructor callback runs.
        onCancel.invoke()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss.invoke()
    }

    /**
     * @param popupInfo 표시할 안내 정보.
     */
    private fun showPopupInfo(popupInfo: PopupInfo) {
        val parentLocationInWindow = IntArray(2) // 뷰가 화면에 그려지는 좌표를 가져오기 위한 변수
        val bottomSheet = dialog as? BottomSheetDialog
        val anchor =
            bottomSheet?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) // 위치를 찾을 기준 뷰
        anchor?.getLocationOnScreen(parentLocationInWindow)
        // Only the sheet's vertical screen position is needed to place the popup.
        val parentY = parentLocationInWindow[1] // 화면에서의 Y축 위치
        Timber.d(parentY.toString())
        // The popup view is built once and reused. On later calls the existing window is dismissed
        // and shown again at the new height.
        if (popupWindow == null) {
            val binding = PopupInfoBinding.inflate(layoutInflater)

            // Passing 0 clears the image for any type other than SHUTTLE.
            binding.infoIcon.setImageResource(if (popupInfo.buttonType == PopupInfo.Type.SHUTTLE) DrawableResources.ic_32_free_bus else 0) // 추가하려는 아이콘 리소스

            binding.infoText.text = popupInfo.buttonText

            val url = popupInfo.link?.url
            // Only a popup with a link is clickable; a tap opens the URL in a web view activity.
            // Without a link, the text's compound drawables are cleared.
            if (url != null) {
                binding.popupInfoLayout.setThrottledOnClickListener {
                    TiaraTracker.PickupTracker.clickJejuPopupInfo()
                    val intent = IntentFactory.userawareWebview(
                        requireContext(),
                        null,
                        DismissAction.GONE,
                        url
                    )
                    startActivity(intent)
                }
            } else {
                binding.infoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            val root = binding.root

            // 초기상태 root.getMeasuredHeight() 값이 0 이므로 View.measure(...)를 통해 View의 크기를 미리 결정한다
            root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // The popup spans the full width, and its height wraps the measured content.
            popupWindow = PopupWindow(
                root,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            popupWindow?.apply {
                isOutsideTouchable = false
            }
        } else { //popupWindow가 표시되어 있는 경우
            popupWindow?.dismiss()
        }
        popupWindow?.contentView?.run {
            // The popup's Y position is the sheet's top minus the popup's measured height. For
            // example, a sheet top at 1200 px and a popup 96 px tall place the popup at 1104 px,
            // directly above the sheet.
            popupWindow?.showAtLocation(
                anchor,
                Gravity.NO_GRAVITY,
                0, // 기준 위치로부터의 X축 오프셋
                parentY - this.measuredHeight // 바텀시트 바로 위에 놓이도록 measuredHeight 값을 빼준다
            )
        }
    }
}
