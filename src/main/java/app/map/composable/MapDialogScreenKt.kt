/*
 * Shows whichever dialog the map view model's state currently holds and sends the user's actions
 * back into that view model. It collects the dialog field of MapState and shows a product detail
 * dialog, a terms dialog, or nothing for any other sheet content. Confirming the terms with a
 * normal payment choice first stores the booking request data, then opens the PIN screen, and
 * booking is requested only on a Success result. Any other payment choice closes the dialog,
 * passes the payment info and the fare's max to the caller, and marks a payment as pending.
 */
package app.map.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.booking.model2.SheetContent
import app.core.AppConfig
import app.identity.PrilaZaResult
import app.identity.IntentFactory
import app.identity.PinAction
import app.identity.PinContract
import app.identity.toPinPaymentMethod
import app.map.booking.FareMapViewModel
import app.paymentmethod.repository.PaymentMethodChoice
import app.resources4.StringIds
import androidx.activity.compose.rememberLauncherForActivityResult
import com.kakao.galnemex.presentation.map.MapState
import state.StateFlowCollector.collectAsState

@Composable
public fun MapDialogScreen(
    mapViewModel: FareMapViewModel,
    showPaymentSetupDialog: (payment4.PaymentInfo, Long) -> Unit
): Unit {
  // Remembered so each recomposition passes the same lambda; resetting to NoneContent lands in the
  // else branch below, so nothing is drawn.
  val onDismiss = remember {
    {
      mapViewModel.setDialog(SheetContent.NoneContent)
    }
  }

  val ctx = androidx.compose.ui.platform.LocalContext.current

  val dlg = mapViewModel.collectAsState(MapState::dialog)
  when (val mapDialog = dlg.value) {
    is SheetContent.ProductDetailContent -> {
      val cancelFareRule = mapDialog.cancelFareRule
      dialog.singletons.ProductDetailDialog(
          mapDialog.product,
          cancelFareRule,
          mapDialog.etcGuideSentences,
          mapDialog.luggageGuideSentences,
          onDismiss
      )
    }
    is SheetContent.TermsContent -> {
      // A coupon counts only when the payment info reports it as applied; otherwise the booking
      // gets a null coupon id.
      val coupon = if (mapDialog.paymentInfo.isCouponApplied()) mapDialog.paymentInfo.coupon
      else null
      // Registered during composition so it exists before onConfirm can run; a PIN result other
      // than Success leaves the booking unrequested.
      val pinLauncher =
          rememberLauncherForActivityResult(PinContract()) { result ->
            if (result is PrilaZaResult.Success) {
              mapViewModel.requestBooking()
            }
          }
      dialog.singletons.TermsDialog(
          onConfirm = {
            val paymentMethod = mapDialog.paymentMethod
            when (paymentMethod) {
              is PaymentMethodChoice.NormalPaymentChoice -> {
                // The booking data must be stored before the PIN screen opens, because the
                // launcher callback only calls requestBooking and relies on the view model already
                // holding it.
                mapViewModel.setRequestBookingVo(
                    paymentMethod.paymentMethod,
                    mapDialog.paymentInfo.isPointApplied(),
                    coupon?.id,
                    mapDialog.boardingInfo,
                    mapDialog.contact,
                    mapDialog.product.srl
                )
                pinLauncher.launch(
                    PinAction.EnterPin(paymentMethod.paymentMethod.toPinPaymentMethod())
                )
              }
              else -> {
                // The terms dialog is closed before the payment setup dialog is shown, so the two
                // are not displayed together.
                onDismiss()
                showPaymentSetupDialog(
                    mapDialog.paymentInfo,
                    mapDialog.product.journeyFare.max.toLong()
                )
                mapViewModel.hasPendingPayment(true)
              }
            }
          },
          onViewPrivacyTerms = {
            ctx.startActivity(
                IntentFactory.userawareWebview(
                    ctx,
                    ctx.getString(StringIds.galnemex_booking_terms_privacy_terms),
                    app.identity.DismissAction.BACK_BUTTON,
                    AppConfig.PRIVACY_TERMS_URL,
                )
            )
          },
          onViewThirdPartyTerms = {
            ctx.startActivity(
                IntentFactory.userawareWebview(
                    ctx,
                    ctx.getString(StringIds.galnemex_booking_terms_third_party_terms),
                    app.identity.DismissAction.BACK_BUTTON,
                    AppConfig.THIRD_PARTY_TERMS_URL,
                )
            )
          },
          onDismiss = onDismiss
      )
    }
    else -> Unit
  }
}
