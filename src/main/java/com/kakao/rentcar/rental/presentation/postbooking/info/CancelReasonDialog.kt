/*
 * Fills a standard dialog with a cancellation-reason picker: a title, a custom view holding one
 * check view per reason, a close button, a next button and a cancel-policy row that can be hidden.
 * Picking a reason hands it to the fragment's view model, and picking the custom reason asks the
 * fragment to open a separate input dialog. A subscription to the view-model state then keeps the
 * check views and the dialog in step with the stored reason until the dialog is dismissed.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import androidx.core.view.isGone
import app.databinding.CancelReasonBinding
import app.dialog.StandardDialogScope
import app.resources6.StringIds
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import com.kakao.rentcar.rental.domain.entity.CancelInfo
import com.kakao.rentcar.rental.presentation.postbooking.cancel.CancelReasonCheckView
import kotlinx.coroutines.Job
import sensor.toMonthDayHourMin

class CancelReasonDialog(
    private val fragment: PostBookingMainFragment,
    private val info: CancelInfo,
    private val showCancelPolicy: Boolean,
) : (StandardDialogScope) -> Unit {

  override fun invoke(standardDialog: StandardDialogScope) {
    val binding = CancelReasonBinding.inflate(fragment.layoutInflater)
    standardDialog.title(StringIds.rentcar_cancel_reason_dialog_title)
    standardDialog.customView(binding.root)

    standardDialog.neutralButton(CancelReasonCloseButtonConfigurator(fragment, showCancelPolicy))

    standardDialog.positiveButton(
        CancelReasonNextButtonConfigurator(fragment, showCancelPolicy, info))

    val itemCheckListener = { cancelReason: CancelInfo.CancelReason ->
      fragment.viewModel.setCancelReason(cancelReason = cancelReason)
    }
    val customReasonEditTextFocusListener = { customReason: CancelInfo.CancelReason ->
      fragment.showCustomReasonDialog(cancelReason = customReason)
    }

    // One check view is built per entry, in list order; an empty reason list leaves the list
    // layout without rows while both buttons are still shown.
    val cancelReasonCheckViewList = info.cancelReasonInfo
        .map { reasonInfo ->
          CancelReasonCheckView(binding.root.context).apply {
            initView(
                cancelReasonInfo = reasonInfo,
                reasonSelectionListener = itemCheckListener,
                customReasonSelectionListener = customReasonEditTextFocusListener
            )
          }
        }
    binding.cancelPolicyInfo.setThrottledOnClickListener(
        onClick = CancelPolicyViewClickHandler(fragment))
    // Only visibility depends on showCancelPolicy; the click handler is attached either way.
    binding.cancelPolicyInfo.isGone = !showCancelPolicy

    // Runs only when a fee-free end time exists; when it is null, the text of
    // textViewCancelPolicyInfo is not set here.
    info.cancelFee.cancelFeeFreeEndDatetime?.apply {
      binding.textViewCancelPolicyInfo.text = StringIds
          .rentcar_cancel_dialog_fee_free_message
          .format(binding.textViewCancelPolicyInfo.context,
              "cancel_fee_free_end_date_time" to this.toMonthDayHourMin())

    }

    cancelReasonCheckViewList.forEach { view ->
      binding.layoutCancelReasonList.addView(view)
    }

    // Every change of the chosen reason marks it in the check views and enables Next once one is chosen.
    var observableJob: Job? = with(fragment) {
      viewModel.onEach(CancelReasonPropertyReference, action = CancelReasonUpdateCoroutine(cancelReasonCheckViewList, standardDialog))
    }

    // Stop observing the state once the dialog is gone
    standardDialog.dialog.setOnDismissListener {
      // The safe call makes a repeated dismiss do nothing once the job has been cleared.
      observableJob?.cancel()
      observableJob = null
    }
  }

}
