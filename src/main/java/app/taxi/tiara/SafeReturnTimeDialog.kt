/*
 * Bottom-sheet dialog in which the user picks a start hour and an end hour on two scroll pickers,
 * with one picker shown at a time. Builder collects three callbacks and the initial hours; create
 * constructs the dialog, whose init inflates the layout and binds listeners, and only then copies
 * the callbacks in and seeds the pickers. Scrolling a picker stores its hour and rewrites that
 * side's summary text, and tapping a title area swaps which picker is visible. The positive button
 * hands both stored hours to the confirm callback and the negative button runs the cancel
 * callback; each then dismisses the dialog. While an accessibility service is on, both title areas
 * carry spoken button labels that say whether a tap collapses or expands.
 */
package app.taxi.tiara

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import app.location8.convertToStandardTime
import app.resources3.LayoutRes
import app.resources3.StringResourceIds
import app.resources3.StyleRes
import app.resources8.ColorResources
import app.taxi.binding.SafeReturnTimeSelectBinding
import app.ui.util.dismissSafely
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Suppressed because the layout is inflated with a null parent, since a dialog has no parent view
 * to attach it to.
 */
@SuppressLint("InflateParams")
class SafeReturnTimeDialog(
    context: Context,
    themeRes: Int = StyleRes.AppBottomSheetDialogTheme
) : BottomSheetDialog(context, themeRes) {

    private var _binding: SafeReturnTimeSelectBinding? = null

    private val binding: SafeReturnTimeSelectBinding
        get() = requireNotNull(_binding)

    /**
     * No-op defaults that Builder.create replaces after construction; the click lambdas read these
     * properties when they fire, so they see the replaced callbacks.
     */
    private var dismissListener: () -> Unit = {}
    private var cancelListener: () -> Unit = {}
    private var confirmListener: (starTime: Int, endTime: Int) -> Unit =
        { _: Int, _: Int -> }

    /**
     * Hours last reported by the pickers' scroll callbacks; they stay 0 until a callback sets them
     * and are passed unchanged to confirmListener.
     */
    private var startTimeValue: Int = 0
    private var endTimeValue: Int = 0

    init {
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Inflated without a root, so the layout root's own layout params are not applied from a
        // parent.
        val view = LayoutInflater.from(context).inflate(LayoutRes.safe_return_time_select, null)
        _binding = SafeReturnTimeSelectBinding.bind(view)
        setContentView(view)

        // Runs after the binding exists because it reads the title and summary views.
        setupAccessibility()

        bindListeners()
    }

    private fun bindListeners() {
        // Every dismiss event of the dialog is forwarded to dismissListener; the DialogInterface
        // argument is not used.
        setOnDismissListener { onDismiss(it) }

        binding.vStartTimePicker.apply {
            setScrollListener { setStartTime(it) }
        }
        binding.vEndTimePicker.apply {
            setScrollListener { setEndTime(it) }
        }

        // Acts as a toggle: if the start picker is open the end picker is shown instead, otherwise
        // the start picker opens, so exactly one picker stays visible.
        binding.clStartTimeTitleArea.setThrottledOnClickListener {
            if (binding.vStartTimePicker.isVisible) {
                showEndTimePicker()
            } else {
                showStartTimePicker()
            }
        }
        binding.clEndTimeTitleArea.setThrottledOnClickListener {
            if (binding.vEndTimePicker.isVisible) {
                showStartTimePicker()
            } else {
                showEndTimePicker()
            }
        }
        // The callback runs before dismissal, so the caller reacts to the button before the
        // dismiss listener fires.
        binding.btnNegative.setThrottledOnClickListener {
            cancelListener()
            dismissSafely()
        }
        binding.btnPositive.setThrottledOnClickListener {
            // Sends the stored hours rather than reading the pickers directly.
            confirmListener(startTimeValue, endTimeValue)
            dismissSafely()
        }
    }

    private fun onDismiss(dialog: DialogInterface) {
        dismissListener()
    }

    /**
     * Forwards Builder's hours, which are -1 when setInitValues was never called.
     */
    private fun initTimePickers(startTime: Int, endTime: Int) {
        binding.vStartTimePicker.init(startTime)
        binding.vEndTimePicker.init(endTime)
    }


    /**
     * Clears the pane title and forces the sheet fully expanded; the initial labels assume the
     * start picker is open, with start saying collapse and end saying expand.
     */
    private fun setupAccessibility() {
        ViewCompat.setAccessibilityPaneTitle(binding.root, "")
        behavior.state = STATE_EXPANDED
        val context = binding.root.context
        if (context.accessibilityServiceIsEnabled()) {
            binding.clStartTimeTitleArea.viewAccessibilityDelegate(
                guideText = "시작시간, ${binding.tvStartTimeSelected.text}, 접기",
                className = Button::class.java.name
            )
            binding.clEndTimeTitleArea.viewAccessibilityDelegate(
                guideText = "종료시간, ${binding.tvEndTimeSelected.text}, 펼치기",
                className = Button::class.java.name
            )
        }
    }

    /**
     * Highlights the end summary in primary color, dims the start one, swaps visibility and then
     * rebuilds the spoken labels so start says expand and end says collapse.
     */
    private fun showEndTimePicker() {

        binding.tvStartTimeSelected.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                ColorResources.neutral1
            )
        )
        binding.tvEndTimeSelected.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                ColorResources.primary1
            )
        )
        binding.vStartTimePicker.visibility = View.GONE
        binding.vEndTimePicker.visibility = View.VISIBLE


        // Labels embed the current summary text, so they are rebuilt whenever visibility or text
        // changes.
        if (binding.root.context.accessibilityServiceIsEnabled()) {
            binding.clStartTimeTitleArea.viewAccessibilityDelegate(
                guideText = "시작시간, ${binding.tvStartTimeSelected.text}, 펼치기",
                className = Button::class.java.name
            )
            binding.clEndTimeTitleArea.viewAccessibilityDelegate(
                guideText = "종료시간, ${binding.tvEndTimeSelected.text}, 접기",
                className = Button::class.java.name
            )
        }
    }

    /**
     * Mirror of showEndTimePicker: the start summary is highlighted, the start picker is shown and
     * the labels say start collapse, end expand.
     */
    private fun showStartTimePicker() {
        binding.tvStartTimeSelected.setTextColor(
            ContextCompat.getColor(
                context,
                ColorResources.primary1
            )
        )
        binding.tvEndTimeSelected.setTextColor(ContextCompat.getColor(context, ColorResources.neutral1))
        binding.vStartTimePicker.visibility = View.VISIBLE
        binding.vEndTimePicker.visibility = View.GONE


        if (binding.root.context.accessibilityServiceIsEnabled()) {
            binding.clStartTimeTitleArea.viewAccessibilityDelegate(
                guideText = "시작시간, ${binding.tvStartTimeSelected.text}, 접기",
                className = Button::class.java.name
            )
            binding.clEndTimeTitleArea.viewAccessibilityDelegate(
                guideText = "종료시간, ${binding.tvEndTimeSelected.text}, 펼치기",
                className = Button::class.java.name
            )
        }

    }


    /**
     * Formats the hour with convertToStandardTime using a two-digit pattern and inserts it as the
     * time placeholder of the end-time string, then refreshes labels with end marked as collapse.
     */
    private fun setEndTime(hour: Int) {
        this.endTimeValue = hour
        binding.tvEndTimeSelected.text = StringResourceIds.taxi_safe_return_end_time_desc.format(
            context,
            "time" to hour.convertToStandardTime(context = context, format = "%02d")
        )

        if (binding.root.context.accessibilityServiceIsEnabled()) {
            binding.clStartTimeTitleArea.viewAccessibilityDelegate(
                guideText = "시작시간, ${binding.tvStartTimeSelected.text}, 펼치기",
                className = Button::class.java.name
            )
            binding.clEndTimeTitleArea.viewAccessibilityDelegate(
                guideText = "종료시간, ${binding.tvEndTimeSelected.text}, 접기",
                className = Button::class.java.name
            )
        }

    }

    /**
     * Same as setEndTime for the start side, storing startTimeValue and marking start as collapse
     * in the labels.
     */
    private fun setStartTime(hour: Int) {
        this.startTimeValue = hour
        binding.tvStartTimeSelected.text = StringResourceIds.taxi_safe_return_start_time_desc.format(
            context,
            "time" to hour.convertToStandardTime(context = context, format = "%02d")
        )

        if (binding.root.context.accessibilityServiceIsEnabled()) {
            binding.clStartTimeTitleArea.viewAccessibilityDelegate(
                guideText = "시작시간, ${binding.tvStartTimeSelected.text}, 접기",
                className = Button::class.java.name
            )
            binding.clEndTimeTitleArea.viewAccessibilityDelegate(
                guideText = "종료시간, ${binding.tvEndTimeSelected.text}, 펼치기",
                className = Button::class.java.name
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Collects callbacks and initial hours before the dialog exists; each setter returns the
     * builder so calls can be chained.
     */
    class Builder {
        private var dismissListener: () -> Unit = {}
        private var cancelListener: () -> Unit = {}
        private var confirmListener: (starTime: Int, endTime: Int) -> Unit =
            { _: Int, _: Int -> }

        /**
         * -1 marks hours that setInitValues has not supplied.
         */
        private var initStartTime = -1
        private var initEndTime = -1

        fun setDismissListener(listener: () -> Unit) = apply {
            this.dismissListener = listener
        }

        fun setCancelListener(listener: () -> Unit) = apply {
            this.cancelListener = listener
        }

        fun setConfirmListener(listener: (starTime: Int, endTime: Int) -> Unit) = apply {
            this.confirmListener = listener
        }

        fun setInitValues(startTime: Int, endTime: Int) = apply {
            this.initStartTime = startTime
            this.initEndTime = endTime
        }

        /**
         * Always uses the default bottom-sheet theme; callbacks are assigned and pickers
         * initialized only after the constructor's init block has finished binding listeners.
         */
        fun create(context: Context): SafeReturnTimeDialog {
            return SafeReturnTimeDialog(context).also {
                it.dismissListener = dismissListener
                it.cancelListener = cancelListener
                it.confirmListener = confirmListener

                it.initTimePickers(initStartTime, initEndTime)
            }
        }
    }
}
