package com.kakao.rentcar.presentation.postbooking.info

import android.view.View
import com.airbnb.mvrx.withState
import com.kakao.rentcar.domain.entity.CancelInfo
import com.kakao.rentcar.presentation.postbooking.cancel.CancelReasonCheckView
import com.kakao.rentcar.presentation.toMonthDayHourMin
import com.kakao.rentcar.vertical.VerticalTracking
import databinding.PostBookingMainBinding
import dialogs.StandardDialog
import dialogs.update
import extensions.format
import extensions.setThrottledOnClickListener
import kotlinx.coroutines.Job
import resources.StringResources

/**
 * Fills a StandardDialog with cancel reasons; the next button stays disabled until a reason is
 * selected.
 */
internal class CancelReasonDialog(
    private val fragment: PostBookingMainFragment,
    private val info: CancelInfo,
    private val showCancelPolicy: Boolean
) : (StandardDialog) -> Unit {

    private val mvrxViewModel: PostBookingViewModel get() = fragment.mvrxViewModel

    override fun invoke(standardDialog: StandardDialog) {
        val binding = PostBookingMainBinding.inflate(fragment.layoutInflater)
        standardDialog.run {
            title(StringResources.rentcar_cancel_reason_dialog_title)
            customView(binding.root)
            neutralButton(CloseReasonNeutralButton(fragment, showCancelPolicy))
            positiveButton {
                text(StringResources.rentcar_cancel_reason_dialog_next)
                dismissOnClick(true)
                // Starts disabled; the observer below turns it on only when cancelReason is
                // non-null.
                enabled(false)
                onClick {
                    // Reads the reason at click time; if none is selected, the click only
                    // dismisses the dialog.
                    withState(mvrxViewModel) { state ->
                        state.cancelReason?.run {
                            VerticalTracking.ClickTracker.clickCancelReasonDialogNext(showCancelPolicy)
                            fragment.showCancelConfirm(info.cancelFee, this)
                        }
                    }
                }
            }
        }

        // A plain check stores the reason in the view model, while an option-list check goes to
        // the fragment.
        val onChecked: (CancelInfo.CancelReason) -> Unit = { reason -> mvrxViewModel.cancelReason = reason }
        val onCheckedInOptionList: (CancelInfo.CancelReason) -> Unit =
            { reason -> fragment.onCancelReasonChanged(reason) }
        val cancelCancelReasons = info.cancelReasonInfo.map {
            CancelReasonCheckView(binding.root.context).apply {
                initView(it, onChecked, onCheckedInOptionList)
            }
        }
        binding.cancelPolicyInfo.setThrottledOnClickListener {
            mvrxViewModel.onClickCancelPolicy()
        }
        binding.cancelPolicyInfo.visibility = if (showCancelPolicy) View.VISIBLE else View.GONE

        // Without a fee-free end time, the layout's default text is kept.
        info.cancelFee.cancelFeeFreeEndDatetime?.let { dateTime ->
            binding.textViewCancelPolicyInfo.text =
                StringResources.rentcar_cancel_dialog_fee_free_message.format(
                    binding.textViewCancelPolicyInfo.context,
                    "cancel_fee_free_end_date_time" to dateTime.toMonthDayHourMin()
                )
        }
        cancelCancelReasons.forEach(binding.layoutCancelReasonList::addView)

        // Keeps the check views and the next button in sync with the selected reason while the dialog is shown
        var observableJob: Job? = null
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
        // Cancels the observer on dismiss so it stops updating views and the closed dialog.
        standardDialog.dialog.setOnDismissListener {
            observableJob?.cancel()
            observableJob = null
        }
    }
}
