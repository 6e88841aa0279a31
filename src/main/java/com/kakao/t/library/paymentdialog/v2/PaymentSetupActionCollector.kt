/*
 * Reacts to the single pending event in the dialog state by opening a web, card or phone
 * registration screen, showing an error or toast, or publishing a fragment result. Each branch
 * takes its context from the fragment and uses the launchers passed in. The action is cleared
 * after whichever branch runs.
 */
package com.kakao.t.library.paymentdialog.v2

import android.content.Intent
import android.os.Bundle
import app.error.getDefaultMessage
import app.resources8.StringIds
import app.ui.util.toast
import app.identity.DismissAction
import app.identity.IntentFactory
import timber.log.Timber
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.fragment.app.setFragmentResult

class PaymentSetupActionCollector(
  private val state: PaymentSetupDialogState,
  private val webLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
  private val fragment: PaymentSetupDialogFragment,
  private val intentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
  private val phoneLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {

  fun execute() {
    // state.action is read once into action; events without a branch reach the empty else and are
    // still cleared.
    when (val action = state.action) {
      is PaymentDialogEvent.LaunchRegisterGlobalCard -> {
        // Global card registration loads the event's URL in a web view with the toolbar hidden and
        // is launched through webLauncher.
        val intent = IntentFactory.userawareWebview(
          context = fragment.requireContext(),
          toolbarStatus = DismissAction.GONE,
          url = action.url,
        )
        webLauncher.launch(intent)
      }

      is PaymentDialogEvent.Fail -> {
        // Critical errors go to the fragment's error display; any other error is logged as a
        // warning and shown as a toast with the throwable's default message.
        if (action.isCriticalError) {
          fragment.showError(action.throwable)
        } else {
          Timber.w(action.throwable)
          fragment.requireContext().toast(action.throwable.getDefaultMessage(fragment.requireContext(), false))
        }
      }

      is PaymentDialogEvent.LaunchRegisterCard -> intentLauncher.launch(action.intent)
      is PaymentDialogEvent.LaunchRegisterPhone -> phoneLauncher.launch(IntentFactory.phoneRegister(fragment.requireActivity(), action.uri))
      is PaymentDialogEvent.Success -> {
        // The payment info is set as the result under the success key before the dialog is
        // dismissed.
        fragment.setFragmentResult("payment_setup_dialog_success", Bundle().apply { putParcelable("result", action.paymentInfo) })
        fragment.dismiss()
      }

      is PaymentDialogEvent.RegisterCouponSuccess -> {
        fragment.requireActivity().toast(StringIds.lib_pay_set_coupon_register_success)
        // Coupon registration shows a toast and publishes the coupon id but leaves the dialog
        // open.
        fragment.setFragmentResult(
          "payment_setup_dialog_coupon_registered",
          Bundle().apply { putString("result", action.couponId) }
        )
      }

      is PaymentDialogEvent.Toast -> {
        fragment.requireActivity().toast(action.messageId)
      }

      else -> { /* 처리할 이벤트 없음 */
      }
    }
    // Runs after every branch, including the empty one, so the event is consumed once handled.
    fragment.viewModel.clearAction()
  }
}
