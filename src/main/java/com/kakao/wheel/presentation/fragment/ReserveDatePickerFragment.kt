/*
 * Shows a bottom-sheet date-time picker for reserving a call and passes the chosen time to a
 * listener. Callers set it up through Builder, whose create() copies the settings into fragment
 * fields before the fragment is shown. onCreateView binds the layout to CallViewModel3, sets up
 * the picker, buttons, browser navigation and accessibility, and then requests a banner.
 * AvailableTimeCondition and ScrollSubtitleUpdater read binding, minAvailableTime and
 * maxAvailableTime back from this fragment.
 */
package com.kakao.wheel.presentation.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.wheel.databinding.DateTimePickerDialogBinding
import app.di5.WheelKoinAware
import app.ui.util.dismissSafely
import app.extension.dismissSafely
import java.time.ZonedDateTime
import app.telvelin.HomeTracker
import app.ui.util.setupAccessibility
import app.wheel.call.CallViewModel3
import ui.resources.StyleResources

class ReserveDatePickerFragment : BottomSheetDialogFragment(), WheelKoinAware {

    /**
     * Assigned in onCreateView. ScrollSubtitleUpdater reaches into it, so it cannot be read before
     * the view is created.
     */
    internal lateinit var binding: DateTimePickerDialogBinding

    // View model shared with the hosting activity
    private val viewModelLazy: Lazy<ViewModel> = lazy(
        LazyThreadSafetyMode.NONE,
        ReserveDatePickerViewModelInitializer(this, null, RequireActivityProvider(this), null, null),
    )
    /**
     * Cast on every access. The lazy value is created on first use in onCreateView by an
     * initializer that resolves CallViewModel3, so the cast matches what is built.
     */
    private val viewModel: CallViewModel3
        get() = viewModelLazy.value as CallViewModel3

    /**
     * These settings are plain fields set only by Builder.create() and are not put into arguments,
     * so a fragment re-created by the system starts with the defaults again.
     */
    private var onClickListener: (ZonedDateTime) -> Unit = {}
    private var customTime: ZonedDateTime? = null
    private var isBizCall: Boolean = false
    /**
     * Both bounds count minutes from now. 60 puts the earliest pick one hour ahead, and 7 * 24 *
     * 60 = 10080 minutes is one week.
     */
    internal var minAvailableTime: Long = 60L
    internal var maxAvailableTime: Long = 7 * 24 * 60L // 7일

    /**
     * Each setter only stores a value. Anything left unset keeps the same default as the matching
     * fragment field.
     */
    class Builder {

        private var customTime: ZonedDateTime? = null
        private var isBizCall: Boolean = false
        private var onClickListener: (time: ZonedDateTime) -> Unit = {}
        private var minAvailableTime = 60L
        private var maxAvailableTime = 7 * 24 * 60L // 7일

        fun setOnClickListener(listener: (time: ZonedDateTime) -> Unit) {
            this.onClickListener = listener
        }

        fun setCustomTime(customTime: ZonedDateTime? = null) {
            this.customTime = customTime
        }

        fun setIsBizCall(isBizCall: Boolean = false) {
            this.isBizCall = isBizCall
        }

        fun setMinAvailableTime(min: Long) {
            minAvailableTime = min
        }

        fun setMaxAvailableTime(max: Long) {
            maxAvailableTime = max
        }

        /**
         * Each call builds a new fragment, so one Builder can produce several.
         */
        fun create(): ReserveDatePickerFragment {
            return ReserveDatePickerFragment().apply {
                this.onClickListener = this@Builder.onClickListener
                this.customTime = this@Builder.customTime
                this.minAvailableTime = this@Builder.minAvailableTime
                this.maxAvailableTime = this@Builder.maxAvailableTime
                this.isBizCall = this@Builder.isBizCall
            }
        }
    }

    override fun getTheme(): Int = app.resources7.StyleRes.TransparentBottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter and
        // does not attach to container. lifecycleOwner lets binding expressions observe LiveData
        // on callViewModel.
        binding = DateTimePickerDialogBinding.inflate(layoutInflater).apply {
            lifecycleOwner = this@ReserveDatePickerFragment
            callViewModel = viewModel
        }
        initView()
        observeGoToBrowser()
        setupPositiveAccessibility()

        // The banner request is tagged BANNER_RESERVATION_PICKER and passes isBizCall, which only
        // Builder sets.
        viewModel.getWheelBanner("BANNER_RESERVATION_PICKER", isBizCall)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Show the sheet fully expanded once the dialog appears
        dialog?.setOnShowListener { dialogInterface ->
            if (dialogInterface is BottomSheetDialog) {
                // Looks up the sheet by the Material design_bottom_sheet id and casts it to
                // FrameLayout. Setting this listener replaces any earlier show listener on the
                // dialog.
                val bottomSheet = dialogInterface.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                val behavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    private fun initView() {
        binding.picker.init {
            // When customTime is set it becomes the picker's first selection; otherwise the picker
            // keeps its own default.
            customTime?.run { defaultDateTime(this) }
            // The condition and the scroll callback both hold this fragment and read its bounds on
            // every call, so they see the values copied in by create().
            availableTimeCondition(AvailableTimeCondition(this@ReserveDatePickerFragment))
            onScrolled(ScrollSubtitleUpdater(this@ReserveDatePickerFragment))
        }

        // Reports the selected time before tracking and dismissing. The tracker gets false on this
        // confirm path and true on the cancel path below.
        binding.positive.setOnClickListener {
            onClickListener(binding.picker.getSelectedDateTime())
            HomeTracker.addClickReserveCallButtonEvent(false)
            dismissSafely()
        }

        binding.negative.setOnClickListener {
            HomeTracker.addClickReserveCallButtonEvent(true)
            dismissSafely()
        }

        // Back presses and outside taps do not close the sheet, so it closes through the buttons'
        // dismissSafely calls.
        setCancelable(false)
    }

    private fun observeGoToBrowser() {
        // Observed with viewLifecycleOwner, so the observer goes away with the view. Each emitted
        // string is parsed as a URI and opened with ACTION_VIEW.
        viewModel.goToBrowser.observe(viewLifecycleOwner) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }
    }

    private fun setupPositiveAccessibility() {
        // The state description follows binding.positive.isEnabled at the moment the lambda runs,
        // and ScrollSubtitleUpdater changes that value as the picker scrolls.
        binding.positive.setupAccessibility {
            it.stateDescription = if (binding.positive.isEnabled) "활성화됨" else "비활성화됨"
        }
    }

    companion object
}
