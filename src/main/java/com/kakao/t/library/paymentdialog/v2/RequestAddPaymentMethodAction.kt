/*
 * Starts the flow for adding a payment method of the given type, after logging a Tiara event with
 * the product code and the type's value. Card and phone go through the view model with the current
 * Payment scene, and global card through the view model alone. T card and T point open screens
 * through the launchers, and PayPal starts its own launcher. Any other type is only logged.
 */
package com.kakao.t.library.paymentdialog.v2

import analytics2.logTiara
import android.net.Uri
import app.identity.DismissAction
import app.identity.IntentFactory
import app.res.ids.PaymentEvents
import androidx.activity.compose.ManagedActivityResultLauncher
import payment4.PaymentProviders.PaymentMethodType2
import androidx.activity.result.ActivityResult
import android.content.Intent

internal class RequestAddPaymentMethodAction(
  val fragment: PaymentSetupDialogFragment,
  val webLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
  val scene: PaymentScene,
  val intentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
  val paypalLauncher: ManagedActivityResultLauncher<Unit, Boolean>,
) : (PaymentMethodType2) -> Unit {
  override fun invoke(it: PaymentMethodType2) {
    fragment.tiaraLogger.logTiara(PaymentEvents.requestAddPaymentMethod(
      fragment.productCode,
      it.value
    ))
    when (it) {
      // The scene must be a Payment scene here and in the PHONE branch, or the cast throws.
      PaymentMethodType2.CARD -> {
        (scene as PaymentScene.Payment).let(fragment.viewModel::loadRegisterCard)
      }

      PaymentMethodType2.TCARD -> {
        // The T card registration URL gets a ref=payment_info query parameter before it opens in a
        // web view with the toolbar hidden.
        val intent = IntentFactory.userawareWebview(
          context = fragment.requireContext(),
          toolbarStatus = DismissAction.GONE,
          url = Uri.parse(fragment.dataSource.registerTCardUrl)
            .buildUpon()
            .appendQueryParameter("ref", "payment_info")
            .build().toString()
        )
        webLauncher.launch(intent)
      }

      PaymentMethodType2.TPOINT -> {
        // The T point connect intent is built from the logger's SDK and production-stage flags.
        val intent = IntentFactory.tPointAccountConnect(
          context = fragment.requireContext(),
          isSdk = fragment.nlLogger.isSdk,
          isProductionStage = fragment.nlLogger.isProductionStage
        )
        intentLauncher.launch(intent)
      }

      PaymentMethodType2.GLOBAL_CARD -> {
        fragment.viewModel.loadRegisterGlobalCard()
      }

      PaymentMethodType2.PHONE -> {
        (scene as PaymentScene.Payment).let { fragment.viewModel.loadRegisterPhone(it) }
      }

      PaymentMethodType2.PAYPAL -> {
        paypalLauncher.launch(Unit)
      }

      else -> {}
    }
  }
}
