/*
 * Fills a standard dialog in which the user picks a cancellation reason before the cancel-fee
 * step. Each entry of the cancel info's reason list becomes a check view whose callbacks either
 * store the reason in the view model or open the custom-reason dialog. A subscription to the
 * state's cancelReason redraws the views and enables the next button until dismissal, and next
 * hands the stored reason with the cancel fee to the fragment's fee dialog.
 */
package com.kakao.rentcar.presentation.postbooking.info

import android.view.View
import com.airbnb.mvrx.withState
import com.kakao.rentcar.domain.entity.CancelInfo
import com.kakao.rentcar.presentation.postbooking.cancel.CancelReasonCheckView
import sensor.toMonthDayHourMin
import app.sharing.tiara.TiaraTracker
import app.databinding.CancelReasonBinding
import app.dialog.StandardDialogScope
import app.dialog.update
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import kotlinx.coroutines.Job
import com.kakao.taxi.R

internal class CancelReasonDialog(
    private val fragment: PostBookingMainFragment,
    private val info: CancelInfo,
    private val showCancelPolicy: Boolean
) : (StandardDialogScope) -> Unit {

    /**
     * Read through the fragment on each access rather than captured at construction.
     */
    private val mvrxViewModel: PostBookingMainViewModel get() = fragment.viewModel

    override fun invoke(standardDialog: StandardDialogScope) {
        val binding = CancelReasonBinding.inflate(fragment.layoutInflater)
        standardDialog.run {
            title(R.string.rentcar_cancel_reason_dialog_title)
            customView(binding.root)
            neutralButton(CloseReasonNeutralButton(fragment, showCancelPolicy))
            positiveButton {
                text(R.string.rentcar_cancel_reason_dialog_next)
                dismissOnClick(true)
                // Starts disabled; only the cancelReason subscription below turns it on, once a
                // reason is non-null.
                enabled(false)
                onClick {
                    // State is read at click time; a null reason skips both tracking and the fee
                    // dialog, and inside run, this is the selected reason.
                    withState(mvrxViewModel) { state ->
                        state.cancelReason?.run {
                            TiaraTracker.BookingTracker.clickCancelReasonDialogNext(showCancelPolicy)
                            fragment.showCancelFeeDialog(info.cancelFee, this)
                        }
                    }
                }
            }
        }

        val onChecked: (CancelInfo.CancelReason) -> Unit = { reason -> mvrxViewModel.setCancelReason(reason) }
        // Second callback: hands the reason to the fragment's custom-reason dialog instead of
        // storing it.
        val onCheckedInOptionList: (CancelInfo.CancelReason) -> Unit =
            { reason -> fragment.showCustomReasonDialog(reason) }
        val cancelCancelReasons = info.cancelReasonInfo.map {
            CancelReasonCheckView(binding.root.context).apply {
                initView(it, onChecked, onCheckedInOptionList)
            }
        }
        binding.cancelPolicyInfo.setThrottledOnClickListener {
            mvrxViewModel.onClickCancelPolicy()
        }
        // The listener is attached either way, but the row is only reachable when showCancelPolicy
        // is true.
        binding.cancelPolicyInfo.visibility = if (showCancelPolicy) View.VISIBLE else View.GONE

        // With no fee-free end time the text keeps its layout default; otherwise the formatted
        // time fills the message's named placeholder.
        info.cancelFee.cancelFeeFreeEndDatetime?.let { dateTime ->
            binding.textViewCancelPolicyInfo.text =
                R.string.rentcar_cancel_dialog_fee_free_message.format(
                    binding.textViewCancelPolicyInfo.context,
                    "cancel_fee_free_end_date_time" to dateTime.toMonthDayHourMin()
                )
        }
        // Views are added in the order of cancelReasonInfo.
        cancelCancelReasons.forEach(binding.layoutCancelReasonList::addView)

        // Keeps the check views and the next button in sync with the selected reason while the dialog is shown
        var observableJob: Job? = null
        // with(fragment) supplies the receiver onEach needs; the returned Job is kept so dismissal
        // can stop it.
        observableJob = with(fragment) {
            mvrxViewModel.onEach(PostBookingMainState::cancelReason) { selected ->
                cancelCancelReasons.forEach { it.update(selected) }
                standardDialog.dialog.update {
                    positiveButton {
                        enabled(selected != null)
                    }
                }
            }
        }
        standardDialog.dialog.setOnDismissListener {
            // Stops state updates from reaching the views of a dismissed dialog.
            observableJob?.cancel()
            observableJob = null
        }
    }
}
