/*
 * Shows a bottom-sheet dialog that collects a start and an end date-time by swapping one of three
 * child picker fragments, depending on which ends are set in DateTimePickerViewModel's state.
 * observeState subscribes to that state in three ways: it enables and relabels the OK button, it
 * chooses the child fragment, and it rebuilds onOkAction. A tap on OK then commits the on-screen
 * "visual" value into the real one, or reports the finished pair through onFinishSelectDateTime. A
 * private FragmentFactory is installed on the child FragmentManager before super.onCreate, and the
 * sheet is made non-draggable with a full-screen peek height once shown.
 */
package com.kakao.rentcar.rental.presentation.dialog.datetimepicker.modifcation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.autoclear.autoCleared
import app.dialog.StyleIds
import app.rental.launch.isKrZone
import app.rental.launch.nowWithKrZone
import app.resources6.StringIds
import app.ui.util.setThrottledOnClickListener
import app.rx.disable
import app.rx.enable
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.databinding.FragmentDateTimePickerBinding
import app.picker.DateTimePickerArgs
import app.picker.DateTimePickerViewModel
import app.picker.EndDateTimePickerArgs
import app.picker.PickupTimeHelper
import app.picker.StartAndEndTimePickerArgs
import app.picker.StartDateTimePickerArgs
import java.time.ZonedDateTime

/**
 * onClickOkButtonMiddleware gets true only when both ends are set and no initial button text was
 * passed, and false whenever an end is missing; onCancel runs only on a user cancel, not on
 * dismiss().
 */
class DateTimePickerDialog(
    private val onFinishSelectDateTime: (ZonedDateTime, ZonedDateTime) -> Unit,
    private val onCancel: () -> Unit = {},
    private val onClickOkButtonMiddleware: (Boolean) -> Unit = {}
) : BottomSheetDialogFragment(), MavericksView {

    // Assigned in onCreateView and then read by initView, replaceFragment and every state
    // observer.
    private var binding: FragmentDateTimePickerBinding by autoCleared()
    private val viewModel: DateTimePickerViewModel by fragmentViewModel()

    private val args: DateTimePickerArgs by args()
    // Starts as a no-op, so a tap before the last observer's first emission does nothing; that
    // observer replaces it on each change of its five state fields.
    private var onOkAction: () -> Unit = {}

    private fun initView() {
        with(binding) {
            bindOkButton()
            setErrorMessage(args.errorMessageOfInitialDuration)
            with(textTimezoneGuide) {
                // The timezone guide shows only when isKrZone() returns false.
                visibility = if (isKrZone()) View.GONE else View.VISIBLE
            }
        }
    }

    private fun bindOkButton() {
        // The listener reads the field at tap time, so the lambda rebuilt by observeState takes
        // effect without rebinding the button.
        binding.buttonOk.setThrottledOnClickListener { onOkAction() }
    }

    private fun installFragmentFactory() {
        // 자식 FragmentManager에 직접 factory 설정
        childFragmentManager.fragmentFactory = DateTimePickerFragmentFactory()
    }

    private fun replaceFragment(fragmentClass: Class<out Fragment>, tag: String, args: Bundle){

        // Skips the transaction when the container already holds a fragment with this tag, so an
        // emission that keeps the same branch does not recreate the picker and drop its state.
        if (childFragmentManager.findFragmentById(binding.fragmentContainer.id)?.tag == tag) return

        with(childFragmentManager.beginTransaction()) {
            replace(binding.fragmentContainer.id, fragmentClass, args, tag)
            // commitNow applies the replacement synchronously, so the tag check on the next
            // emission already sees the new fragment.
            commitNow()
        }
    }

    // Public entry that forwards to the view model; initView also uses it to show the initial
    // duration's message.
    fun setErrorMessage(errorMessage: String?) = viewModel.setErrorMessage(errorMessage)

    /**
     * 왕복 -> 대여/반납 동시선택 or 대여 선택 -> 반납 선택을 하는 flow 별분기
     */
    private fun observeState() {

        // The button's enabled state mirrors isOkButtonEnable on every change.
        viewModel.onEach(DateTimePickerViewState::isOkButtonEnable) { enable ->
           with(binding.buttonOk) {
                if (enable) {
                    enable()
                } else {
                    disable()
                }
            }
        }

        viewModel.onEach(
            DateTimePickerViewState::startDateTime,
            DateTimePickerViewState::endDateTime
        ) { startDateTime, endDateTime ->

            with(binding.buttonOk) {
                // With both ends set, the label is the caller-supplied text if any, else
                // rentcar_ok; with an end missing it is rentcar_date_time_picker_ok.
                val text = if (startDateTime != null && endDateTime != null) {
                    args.buttonTextOfInitialDuration ?: getString(StringIds.rentcar_ok)
                } else getString(StringIds.rentcar_date_time_picker_ok)
                binding.buttonOk.text = text
            }

        }

        // Nothing is shown until timePolicy is loaded, since the empty-state start default depends
        // on it.
        viewModel.onEach(
            DateTimePickerViewState::startDateTime,
            DateTimePickerViewState::endDateTime,
            DateTimePickerViewState::timePolicy
        ) { startDateTime, endDateTime, timePolicy ->

            if (timePolicy == null) return@onEach

            if (startDateTime != null && endDateTime != null) {
                replaceFragment(
                    StartAndEndTimePickerFragment::class.java,
                    "StartAndEndTimePickerFragment",
                    StartAndEndTimePickerArgs(startDateTime, endDateTime).asMavericksArgs()
                )
            } else if (startDateTime != null && endDateTime == null) {
                // withState reads the current visual end once, without subscribing, so scrolling
                // the visual value does not swap fragments; with no visual end it falls back to
                // nowWithKrZone().
                val visualEndDateTime = withState(viewModel) { it.visualEndDateTime }
                replaceFragment(
                    EndDateTimePickerFragment::class.java,
                    "EndDateTimePickerFragment",
                    EndDateTimePickerArgs(
                        args.intervalMin,
                        startDateTime,
                        visualEndDateTime ?: nowWithKrZone()
                    ).asMavericksArgs()
                )
            } else if (startDateTime == null && endDateTime != null) {
                // Same one-time read of the visual start for the start-only picker.
                val visualStartDateTime = withState(viewModel) { it.visualStartDateTime }
                replaceFragment(
                    StartDateTimePickerFragment::class.java,
                    "StartDateTimePickerFragment",
                    StartDateTimePickerArgs(
                        args.intervalMin,
                        visualStartDateTime,
                        endDateTime
                    ).asMavericksArgs()
                )
            } else if (startDateTime == null && endDateTime == null){
                // Default start is now plus bufferMinHours hours plus ten minutes; with
                // bufferMinHours 2 that is 2*60+10 = 130 minutes from now.
                replaceFragment(
                    StartDateTimePickerFragment::class.java,
                    "StartDateTimePickerFragment",
                    StartDateTimePickerArgs(
                        args.intervalMin,
                        nowWithKrZone().plusMinutes((timePolicy.bufferMinHours * 60 + 10).toLong())
                    ).asMavericksArgs()
                )
            }
        }

        // Each emission captures the latest five values in a fresh onOkAction closure, so a tap
        // acts on the state current at that moment.
        viewModel.onEach(
            DateTimePickerViewState::timePolicy,
            DateTimePickerViewState::startDateTime,
            DateTimePickerViewState::endDateTime,
            DateTimePickerViewState::visualStartDateTime,
            DateTimePickerViewState::visualEndDateTime
        ) { timePolicy, startDateTime, endDateTime, visualStartDateTime, visualEndDateTime ->

            onOkAction = {
                if (startDateTime != null && endDateTime != null) {
                    // When a caller-supplied label is shown, a tap with both ends set skips the
                    // middleware call.
                    if (args.buttonTextOfInitialDuration == null)
                        onClickOkButtonMiddleware(true)
                } else {
                    onClickOkButtonMiddleware(false)
                }

                if (timePolicy != null) {
                    // Nothing committed: the visual start becomes the real start, and the visual
                    // end is seeded at start plus defaultDurationHours, for example 10:00 plus 24
                    // gives 10:00 the next day; the next emission then shows the end picker.
                    if (startDateTime == null && endDateTime == null) {
                        viewModel.setStartDateTime(visualStartDateTime)
                        viewModel.setVisualEndDateTime(
                            visualStartDateTime?.plusHours(timePolicy.defaultDurationHours.toLong())
                        )
                    } else if (startDateTime == null && endDateTime != null && visualStartDateTime != null) {
                        // 최소 이용 시간보다 짧으면 반납 일시를 비우고 다시 선택하게 한다
                        if (visualStartDateTime.plusMinutes(timePolicy.durationMinMinutes - 1L).isAfter(endDateTime)) {
                            viewModel.setStartDateTime(visualStartDateTime)
                            viewModel.setEndDateTime(null)
                            viewModel.setVisualEndDateTime(
                                visualStartDateTime.plusHours(timePolicy.defaultDurationHours.toLong())
                            )
                        } else {
                            viewModel.setStartDateTime(visualStartDateTime)
                            onFinishSelectDateTime(visualStartDateTime, endDateTime)
                            if (args.dismissWhenSelectAllDateTime) {
                                dismiss()
                            }
                        }
                    } else if (startDateTime != null && endDateTime != null) {
                        // Both ends are already committed, so the pair is reported as is.
                        onFinishSelectDateTime(startDateTime, endDateTime)
                        if (args.dismissWhenSelectAllDateTime) {
                            dismiss()
                        }
                    } else if (startDateTime != null && visualEndDateTime != null) {
                        // Only the start is committed, so the visual end is committed and reported
                        // with it.
                        viewModel.setEndDateTime(visualEndDateTime)
                        onFinishSelectDateTime(startDateTime, visualEndDateTime)
                        if (args.dismissWhenSelectAllDateTime) {
                            dismiss()
                        }
                    }
                }
            }
        }
    }

    override fun getTheme(): Int = StyleIds.Theme_Dialog

    override fun onCancel(dialog: DialogInterface) {
        // The constructor callback runs before the framework's own cancel handling.
        onCancel()
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installing the factory first lets the restore in super.onCreate build child fragments
        // with it.
        installFragmentFactory()
        // 1. 먼저 상태를 설정
        isCancelable = args.isCancellable
        // 2. super 호출
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // 다이얼로그가 보일 때 BottomSheet 설정
        dialog.setOnShowListener { dialogInterface ->
            setupBottomSheet(dialog, dialogInterface)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDateTimePickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeState()
    }

    // Left empty because rendering is driven by the onEach subscriptions in observeState.
    override fun invalidate() {}

    private class DateTimePickerFragmentFactory : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment {

            // Maps the three picker classes to their no-argument constructors and leaves any other
            // class to the default factory.
            return when (loadFragmentClass(classLoader, className)) {
                StartAndEndTimePickerFragment::class.java -> StartAndEndTimePickerFragment()
                StartDateTimePickerFragment::class.java -> StartDateTimePickerFragment()
                EndDateTimePickerFragment::class.java -> EndDateTimePickerFragment()
                else -> super.instantiate(classLoader, className)
            }
        }
    }

    companion object {
        const val TAG = "DateTimePickerDialog"
        const val RENTCAR_INTERVAL_MIN = 30

        private fun setupBottomSheet(
            bottomSheetDialog: BottomSheetDialog,
            dialogInterface: DialogInterface
        ) {
            // R.id.design_bottom_sheet로 바텀시트 뷰를 가져온다.
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            // If the sheet view is not found, the behaviour is left unchanged.
            bottomSheet?.let { view ->
                // BottomSheetBehavior를 관리하는 객체 획득
                val behavior = BottomSheetBehavior.from(view)

                // 드래그 비활성화
                behavior.isDraggable = false
                // 강제로 높이를 화면 전체로 설정
                behavior.peekHeight = view.context.resources.displayMetrics.heightPixels
            }
        }
    }
}
