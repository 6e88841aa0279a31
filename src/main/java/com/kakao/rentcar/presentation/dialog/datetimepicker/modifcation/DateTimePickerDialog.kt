package com.kakao.rentcar.presentation.dialog.datetimepicker.modifcation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.ui.util.setThrottledOnClickListener
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.autoclear.autoCleared
import app.databinding.FragmentDateTimePickerBinding
import app.dialog.StyleIds
import app.picker.DateTimePickerArgs
import app.picker.DateTimePickerTimePolicy
import app.picker.DateTimePickerViewModel
import app.picker.EndDateTimePickerArgs
import app.picker.StartAndEndTimePickerArgs
import app.picker.StartDateTimePickerArgs
import app.resources6.StringIds
import app.rx.disable
import app.rx.enable
import com.kakao.rentcar.rental.presentation.dialog.datetimepicker.modifcation.DateTimePickerViewState
import java.time.ZonedDateTime

/**
 *
 * 1. 에러 메세지가 날라오면 그것을 띄어줍니다.
 * 2. 시작날짜와 시간, 끝나는 날짜와 시간을 오픈이 된 상태로 들어갑니다.
 * 3. 클릭을 하면 시작과 끝을 선택할 수 있습니다.
 * 4. 만약에 완료를 누르게 되면 해당 값을 Return 해줍니다.
 *
 * @property onFinishSelectDateTime 반납일시까지 완료했을때 선택한 값을 리턴시켜줍니다. 해당 Listener 는 반납일시를 완료했을때만 호출되며, 시작일시만 완료된 경우에는 호출되지 않습니다. 시작일시가 선택되었어도, 반납일시가 선택되지 않을 수 있기 때문입니다.
 * @property onCancel 해당 Dialog 를 Cancel 하였을때 어떤 동작을 수행시킬것인지를 나타냅니다.
 * @property args 해당 Dialog 가 생성될때 전달받아야 하는 값들입니다.
 *  args 의 dismissWhenSelectAllDateTime 은 대여일시, 반납일시를 모두 완료했을때, DateTimePickerDialog 를 Dismiss 할 것인지, 아니면 열어 둘 것인지를 나타냅니다.
 *
 *  @param onClickOkButtonMiddleware 사용자가 확인 버튼을 클릭할때 대여일시와 반납일시가 모두 선택되었는지를 전달받아 호출됩니다.
 */
class DateTimePickerDialog(
    private val onFinishSelectDateTime: (startDateTime: ZonedDateTime, endDateTime: ZonedDateTime) -> Unit,
    private val onCancel: () -> Unit = {},
    private val onClickOkButtonMiddleware: (isEnabledAllDateTime: Boolean) -> Unit = {},
) : BottomSheetDialogFragment(), MavericksView {

    companion object {
        const val TAG = "DateTimePickerDialog"
        const val RENTCAR_INTERVAL_MIN = 30

        /**
         * Peek height is the full screen height, so the sheet opens at full height. Dragging is
         * off, so a swipe can neither collapse nor close it.
         */
        private fun setupBottomSheet(bottomSheetDialog: BottomSheetDialog, di: DialogInterface) {
            val view = bottomSheetDialog.findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            view?.let {
                val behavior = BottomSheetBehavior.from(view)
                behavior.isDraggable = false
                behavior.peekHeight = view.context.resources.displayMetrics.heightPixels
            }
        }
    }

    private var binding: FragmentDateTimePickerBinding by autoCleared()
    internal val viewModel: DateTimePickerViewModel by fragmentViewModel()
    internal val args: DateTimePickerArgs by args()
    private var okClickAction: () -> Unit = {}

    private fun initView() {
        binding.apply {
            setupOkButton()
        }
        setErrorMessage(errorMessage = args.errorMessageOfInitialDuration)
    }

    private fun <T : Fragment> replaceFragment(fragmentClass: Class<T>, tag: String, bundle: Bundle?) {
        if (childFragmentManager.findFragmentById(binding.fragmentContainer.id) == null || childFragmentManager.findFragmentById(binding.fragmentContainer.id)?.tag != tag) {
            childFragmentManager.beginTransaction().apply {
                replace(binding.fragmentContainer.id, fragmentClass, bundle, tag)
            }.commitNow()
        }
    }

    private fun observeViewModel() {
        viewModel.onEach(DateTimePickerViewState::isOkButtonEnable) { isEnable ->
            if (isEnable) {
                binding.buttonOk.enable()
            } else {
                binding.buttonOk.disable()
            }
        }

        viewModel.onEach(
            DateTimePickerViewState::startDateTime,
            DateTimePickerViewState::endDateTime
        ) { startDateTime: ZonedDateTime?,
            endDateTime: ZonedDateTime? ->

            if (startDateTime != null && endDateTime != null) {
                if (args.buttonTextOfInitialDuration != null) {
                    binding.buttonOk.text = args.buttonTextOfInitialDuration
                } else {
                    binding.buttonOk.text = getString(StringIds.rentcar_ok)
                }
            } else {
                binding.buttonOk.text = getString(StringIds.rentcar_date_time_picker_ok)
            }
        }

        // Picks the child picker from which dates are set. Nothing is shown until timePolicy is
        // present. With neither date set, the first start shown is now plus bufferMinHours plus 10
        // minutes: a value of 2 gives now + 130 minutes.
        viewModel.onEach(
            DateTimePickerViewState::startDateTime,
            DateTimePickerViewState::endDateTime,
            DateTimePickerViewState::timePolicy
        ) { startDateTime: ZonedDateTime?,
            endDateTime: ZonedDateTime?,
            timePolicy: DateTimePickerTimePolicy? ->

            timePolicy?.let {
                // 대여일시, 반납일시 모두 입력된 경우
                if (startDateTime != null && endDateTime != null) {
                    // Both dates set: show the combined start and end view.
                    replaceFragment(
                        fragmentClass = StartAndEndTimePickerFragment::class.java,
                        tag = "StartAndEndTimePickerFragment",
                        bundle = StartAndEndTimePickerArgs(
                            startDateTime = startDateTime,
                            endDateTime = endDateTime
                        ).asMavericksArgs()
                    )
                } else if (startDateTime != null && endDateTime == null) {
                    // 대여일시만 입력된 경우 반납일시를 선택한다.
                    replaceFragment(
                        fragmentClass = EndDateTimePickerFragment::class.java,
                        tag = "EndDateTimePickerFragment",
                        bundle = EndDateTimePickerArgs(
                            intervalMin = args.intervalMin,
                            startDateTime = startDateTime,
                            initialVisualEndTime = withState(viewModel) { state ->
                                state.visualEndDateTime ?: ZonedDateTime.now()
                            }
                        ).asMavericksArgs()
                    )
                } else if (startDateTime == null && endDateTime != null) {
                    // 반납일시만 입력된 경우 대여일시를 선택한다.
                    replaceFragment(
                        fragmentClass = StartDateTimePickerFragment::class.java,
                        tag = "StartDateTimePickerFragment",
                        bundle = StartDateTimePickerArgs(
                            intervalMin = args.intervalMin,
                            selectedDateTime = withState(viewModel) { state -> state.visualStartDateTime },
                            endDateTime = endDateTime
                        ).asMavericksArgs()
                    )
                } else if (startDateTime == null && endDateTime == null) {
                    // 현재 Calendar 에서 최소 예약 가능 시간 만큼 더해서 선택할 수 없도록 해야 한다.
                    replaceFragment(
                        fragmentClass = StartDateTimePickerFragment::class.java,
                        tag = "StartDateTimePickerFragment",
                        bundle = StartDateTimePickerArgs(
                            intervalMin = args.intervalMin,
                            selectedDateTime = ZonedDateTime.now().plusMinutes(timePolicy.bufferMinMinutes + 10L)
                        ).asMavericksArgs()
                    )
                }
            }
        }

        // The OK action is rebuilt whenever any of these five values changes. Each click therefore
        // acts on the latest snapshot of the state.
        viewModel.onEach(
            DateTimePickerViewState::timePolicy,
            DateTimePickerViewState::startDateTime,
            DateTimePickerViewState::endDateTime,
            DateTimePickerViewState::visualStartDateTime,
            DateTimePickerViewState::visualEndDateTime
        ) { timePolicy: DateTimePickerTimePolicy?,
            startDateTime: ZonedDateTime?,
            endDateTime: ZonedDateTime?,
            visualStartDateTime: ZonedDateTime?,
            visualEndDateTime: ZonedDateTime? ->

            okClickAction = retry@ {
                // 대여일시, 반납일시를 모두 완료했을때는 Middleware 를 경유해서 처리해야 합니다.
                if (startDateTime != null && endDateTime != null) {
                    // When a custom button text was passed in, the middleware is not told about
                    // the completed case.
                    if (args.buttonTextOfInitialDuration == null) {
                        onClickOkButtonMiddleware(/*isEnabledAllDateTime = */true)
                    }
                } else {
                    onClickOkButtonMiddleware(/*isEnabledAllDateTime = */false)
                }

                // Without a time policy, a click only notifies the middleware.
                if (timePolicy != null) {
                    // 대여, 반납일시를 모두 선택하지 않았을때
                    if (startDateTime == null && endDateTime == null) {
                        // Viewmodel 의 DateTime 에 선택한 값을 반영해준다.
                        viewModel.setStartDateTime(dateTime = visualStartDateTime)
                        // First OK commits the start shown on screen. It then proposes an end at
                        // start + defaultDurationHours (10:00 + 24 gives 10:00 the next day). The
                        // dialog stays open so the end can be picked.
                        viewModel.setVisualEndDateTime(dateTime = visualStartDateTime?.plusHours(timePolicy.defaultDurationHours))
                    }

                    // 시작일시를 선택하지 않았지만, 반납일시를 선택하였을때
                    else if (startDateTime == null && endDateTime != null) {
                        // No start is shown, so there is nothing to commit.
                        visualStartDateTime ?: return@retry

                        // 대여일시에 최소 대여시간을 더한 시간이 반납일시보다 늦으면 반납일시를 비운다.
                        val minDateTimeResult = visualStartDateTime.plusMinutes(timePolicy.durationMinMinutes - 1L)
                        // With durationMinMinutes 60 and a start of 10:00, the bound is 10:59. An
                        // end at 10:58 or earlier is too close, so it is cleared.
                        if (minDateTimeResult.isAfter(endDateTime)) {
                            // 선택한 일시를 대여일시로 바꾼다.
                            viewModel.setStartDateTime(dateTime = visualStartDateTime)

                            // 반납일시를 Null 로 바꾼다.
                            viewModel.setEndDateTime(dateTime = null)

                            // With the end cleared, the next state shows the end picker, seeded
                            // with this proposed end.
                            viewModel.setVisualEndDateTime(dateTime = visualStartDateTime.plusHours(timePolicy.defaultDurationHours))
                            return@retry // Ok 버튼을 눌렀을때 어떠한 추가적인 동작도 필요하지 않다.
                        } else {
                            // 대여일시를 선택한다.
                            viewModel.setStartDateTime(visualStartDateTime)
                            // The captured startDateTime is null in this branch, so the shown
                            // start is passed instead of the state value.
                            onFinishSelectDateTime(visualStartDateTime, endDateTime)
                            if (args.dismissWhenSelectAllDateTime) this@DateTimePickerDialog.dismiss()
                            return@retry
                        }
                    }

                    // 대여일시, 반납일시를 모두 선택하였을때
                    if (startDateTime != null && endDateTime != null) {
                        onFinishSelectDateTime(startDateTime, endDateTime)
                        if (args.dismissWhenSelectAllDateTime) this@DateTimePickerDialog.dismiss()
                    }

                    // 대여일시만 선택하였을때는 화면에 표시된 반납일시로 선택을 완료한다.
                    else if (startDateTime != null && visualEndDateTime != null) {
                        // The end is written to the state before the listener runs, so the state
                        // holds both dates.
                        viewModel.setEndDateTime(visualEndDateTime)
                        onFinishSelectDateTime(startDateTime, visualEndDateTime)
                        if (args.dismissWhenSelectAllDateTime) this@DateTimePickerDialog.dismiss()
                    }
                }
            }
        }
    }

    private fun setupOkButton() {
        // The listener reads okClickAction at click time, so it always runs the latest action.
        // Until the first state emission, that action is the empty default.
        binding.buttonOk.setThrottledOnClickListener { okClickAction() }
    }

    private fun setupFragmentFactory() {
        childFragmentManager.fragmentFactory = DateTimePickerFragmentFactory()
    }

    fun setErrorMessage(errorMessage: String?) {
        viewModel.setErrorMessage(message = errorMessage)
    }

    // Rendering happens in the onEach subscriptions, so there is nothing to do here.
    override fun invalidate() = Unit

    override fun getTheme(): Int = StyleIds.Theme_Dialog

    override fun onCancel(dialog: DialogInterface) {
        // The caller's cancel callback runs before the default cancel handling.
        onCancel.invoke()
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, which restores child fragments through this factory.
        setupFragmentFactory()
        // Read from args before super.onCreate creates the dialog.
        isCancelable = args.isCancellable
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // The bottom sheet view exists only once the dialog is shown, so setup waits for the
            // show event.
            setOnShowListener { di -> setupBottomSheet(bottomSheetDialog = this, di = di) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDateTimePickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding must exist before the subscriptions below touch it, and the OK listener is
        // attached before any action is assigned.
        initView()
        observeViewModel()
    }
}
