/*
 * Shows a Compose date-time picker in a bottom sheet, with all of its state kept in a
 * DateTimePickerViewModel. setData writes the title, buttons, listeners, range and unavailable
 * dates into the view model once the fragment reaches CREATED. onSetupViews then reads those
 * values to build the time list and an availability rule that also enables or disables the
 * positive button. Cancel and dismiss events are passed to listeners stored in the view model.
 */
package com.brisavik.navi.component.ui.view

import java.time.ZonedDateTime

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.StyleRes
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import app.design.typography.TDesignTheme
import app.buttons.DateTimePickerDialogScreen
import app.resource2.StyleIds

class DatePickerDialogFragment : BaseBottomSheetDialogFragment() {
    override val cancelable: Boolean = true
    private val viewModel by viewModels<DateTimePickerViewModel>()

    override fun onDialogViewInflate(inflater: LayoutInflater): View {
        return ComposeView(requireContext()).apply {
            setContent {
                TDesignTheme {
                    DateTimePickerDialogScreen(viewModel)
                }
            }
        }
    }

    override fun onSetupViews() {
        // When unavailableDates was never assigned, the dialog dismisses itself and skips all
        // setup below.
        val unavailableDates = viewModel.unavailableDates ?: return dismissAllowingStateLoss()

        val startZonedDateTime = viewModel.startZonedDateTime

        // The time list is built from the start time before the availability rule that filters it
        // is installed.
        viewModel.initializeTimeListAndOffset(startZonedDateTime)

        if (viewModel.getUiState().dateOnlyMode) {
            viewModel.updateDateOnlyMode(true)
        }
        // A date is selectable unless it lies before the start time (when required) or falls on an unavailable day
        viewModel.setAvailableTimeCondition(startZonedDateTime) {
            if (viewModel.unavailableBeforeStartTime && it.isBefore(startZonedDateTime)) {
                // Every check also sets the positive button, so the button follows the most
                // recently checked time.
                viewModel.updatePositiveBtnEnabled(false)
                return@setAvailableTimeCondition false
            }

            val date = it.toLocalDate()
            // Only calendar dates are compared, each in its own zone, so an unavailable entry at
            // 09:00 blocks a candidate at 18:00 on the same day.
            val unavailableDate = unavailableDates.firstOrNull { unavailableDate ->
                unavailableDate.toLocalDate().isEqual(date)
            }
            viewModel.updatePositiveBtnEnabled(unavailableDate == null)
            unavailableDate == null
        }

        setLandscapeLeftPadding(viewModel.leftPadding)
    }

    /**
     * This is read from the view model on each access; setData leaves it false unless told
     * otherwise.
     */
    override val isCancelAbleBackgroundTouch: Boolean get() = viewModel.bgTouchCancelable

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Falls back to the negative, then the positive listener when no cancel listener is set
        (viewModel.cancelListener ?: viewModel.negativeListener ?: viewModel.positiveListener)?.invoke()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.onDismissListener?.invoke()
    }

    fun setData(
        title: String,
        period: Int?,
        intervalOfMinute: Int,
        startZonedDateTime: ZonedDateTime,
        selectedZonedDateTime: ZonedDateTime? = null,
        dateOnlyMode: Boolean,
        unavailableDates: List<ZonedDateTime>,
        unavailableBeforeStartTime: Boolean = false,
        hideDates: List<ZonedDateTime>,
        bgTouchCancelable: Boolean = false,
        @StyleRes styleRes: Int? = StyleIds.RoundBottomSheetDialog,
        cancelBtnText: String? = null,
        okBtnText: String? = null,
        negativeAction: (() -> Unit)? = null,
        positiveListener: (ZonedDateTime) -> Unit
    ) {
        // The assignments wait until the lifecycle is at least CREATED, so setData can be called
        // before show.
        lifecycleScope.launchWhenCreated {
            viewModel.apply {
                this.title = title
                this.bgTouchCancelable = bgTouchCancelable
                this.isTitleBold = true
                this.styleRes = styleRes
                this.cancelBtnText = cancelBtnText
                this.okBtnText = okBtnText
                // Both button listeners dismiss the dialog before running the caller's callback;
                // the positive one passes the view model's current date.dateTime.
                this.negativeListener = {
                    this@DatePickerDialogFragment.dismiss()
                    negativeAction?.invoke()
                }
                this.positiveListener = {
                    this@DatePickerDialogFragment.dismiss()
                    positiveListener(date.dateTime)
                }
                // A null period falls back to 14.
                this.period = period ?: 14
                this.intervalOfMinute = intervalOfMinute
                this.startZonedDateTime = startZonedDateTime
                this.selectedZonedDateTime = selectedZonedDateTime
                this.unavailableDates = unavailableDates
                this.unavailableBeforeStartTime = unavailableBeforeStartTime
                this.hideDates = hideDates
                this.updateDateOnlyMode(dateOnlyMode)
            }
        }
    }

    /**
     * commitAllowingStateLoss lets show run after state is saved, but the added fragment may then
     * be lost on restore.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction()
            .apply {
                setReorderingAllowed(true)
                add(this@DatePickerDialogFragment, tag)
            }.commitAllowingStateLoss()
    }
}
