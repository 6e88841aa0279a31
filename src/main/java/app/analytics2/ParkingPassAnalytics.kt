package app.analytics2

import app.parking.analytics.ParkingAnalyticsLogger
import app.parking8.ParkingTracker
import app.parking8.ParkingTracker.ParkingAction.ParkingPassDialogAction
import app.parking8.ParkingTracker.ParkingAction.ParkingPassManageAction
import app.parking8.ParkingTracker.ParkingAction.ParkingPassPaymentWarningAction
import app.parking8.ParkingTracker.ParkingAction.ParkingPassRegisterAction
import app.parking8.ParkingTracker.ParkingScreen
import app.runtime.KoinProvider
import org.koin.core.component.inject

/**
 * ParkingPassAnalytics
 * Analytics helpers for parking pass events and screens.
 *
 */
object ParkingPassAnalytics : KoinProvider {

  /**
   * Koin resolves the tracker lazily, on the first event sent. The same click on the manage screen
   * and on the payment-warning screen logs different actions, so callers must pick the variant for
   * their screen. Complete-payment-select only has a payment-warning action.
   */
  private val analytics: ParkingTracker by inject()

  /**
   * Send event click more on manage.
   */
  fun sendEventClickMoreOnManage() = analytics.sendEventMeta(
    event = ParkingPassRegisterAction.ClickMore,
    customProps = ParkingAnalyticsLogger.getDefaultCustomProps(),
  )

  /**
   * Send event parking reserve end: the pass registered with the parking reserved.
   */
  fun sendEventParkingReserveEnd() = analytics.sendEventMeta(
    event = ParkingPassRegisterAction.ShowReserveComplete,
    customProps = ParkingAnalyticsLogger.getDefaultCustomProps(),
  )

  /**
   * Send event parking pass register pay: the pass's payment method change sent.
   */
  fun sendEventParkingPassRegisterPay() = analytics.sendEventMeta(
    event = ParkingPassRegisterAction.ClickRegisterPay,
    customProps = ParkingAnalyticsLogger.getDefaultCustomProps(),
  )

  /**
   * Send event parking pass register pay end: the pass's payment method changed.
   */
  fun sendEventParkingPassRegisterPayEnd() = analytics.sendEventMeta(
    event = ParkingPassRegisterAction.ShowRegisterPayComplete,
    customProps = ParkingAnalyticsLogger.getDefaultCustomProps(),
  )

  /**
   * Send event click more on payment warning.
   */
  fun sendEventClickMoreOnPaymentWarning() = analytics.sendEventMeta(
    event = ParkingPassPaymentWarningAction.ClickMore,
    customProps = ParkingAnalyticsLogger.getDefaultCustomProps(),
  )

  /**
   * Send event click payment select on manage.
   */
  fun sendEventClickPaymentSelectOnManage() = analytics.sendEventMeta(
    event = ParkingPassRegisterAction.ClickChangePaymentMethod,
    customProps = ParkingAnalyticsLogger.getDefaultCustomProps(),
  )

  /**
   * Send event click payment select on payment warning.
   */
  fun sendEventClickPaymentSelectOnPaymentWarning() = analytics.sendEventMeta(
    event = ParkingPassPaymentWarningAction.ClickChangePaymentMethod,
    customProps = ParkingAnalyticsLogger.getDefaultCustomProps(),
  )

  /**
   * Send event click register parking pass.
   *
   * @param poiProp
   * point of interest property
   * @param identityVerified
   * Whether identity is verified
   */
  fun sendEventClickRegisterParkingPass(
    poiProp: Map<String, String>,
    identityVerified: Boolean,
  ) {
    // Map plus lets later entries win on key clashes. So poiProp overrides the defaults, and
    // category overrides both. Category is "scrapping" when identity is verified and "manual"
    // otherwise. The register page view builds its props the same way.
    analytics.sendEventMeta(
      event = ParkingPassRegisterAction.ClickRegister,
      customProps = ParkingAnalyticsLogger.getDefaultCustomProps() + poiProp + mapOf(
        "category" to (if (identityVerified) "scrapping" else "manual"),
      ),
    )
  }

  /**
   * Send event click show delete pass.
   */
  fun sendEventClickShowDeletePass() = analytics.sendEventMeta(
    event = ParkingPassRegisterAction.ClickCancel,
    customProps = ParkingAnalyticsLogger.getDefaultCustomProps(),
  )

  /**
   * Send event complete delete pass on manage.
   */
  fun sendEventCompleteDeletePassOnManage() = analytics.sendEventMeta(
    event = ParkingPassRegisterAction.ShowCancelComplete,
    customProps = ParkingAnalyticsLogger.getDefaultCustomProps(),
  )

  /**
   * Send event complete delete pass on payment warning.
   */
  fun sendEventCompleteDeletePassOnPaymentWarning() = analytics.sendEventMeta(
    event = ParkingPassPaymentWarningAction.ShowCancelComplete,
    customProps = ParkingAnalyticsLogger.getDefaultCustomProps(),
  )

  /**
   * Send event complete payment select.
   */
  fun sendEventCompletePaymentSelect() = analytics.sendEventMeta(
    event = ParkingPassPaymentWarningAction.PaymentMethodChangeComplete,
    customProps = ParkingAnalyticsLogger.getDefaultCustomProps(),
  )

  /**
   * Send event navigation back.
   */
  fun sendEventNavigationBack() = analytics.sendEventMeta(
    event = ParkingPassRegisterAction.ClickBack,
    customProps = ParkingAnalyticsLogger.getDefaultCustomProps(),
  )

  /**
   * Send event parking pass popup click register id.
   */
  fun sendEventParkingPassPopupClickRegisterId() = analytics.sendEventMeta(
    event = ParkingPassDialogAction.ClickRegisterId,
    customProps = ParkingAnalyticsLogger.getDefaultCustomProps(),
  )

  /**
   * Send event parking pass register id card.
   */
  fun sendEventParkingPassRegisterIdCard() = analytics.sendEventMeta(
    event = ParkingPassManageAction.ShowRegisterId,
    customProps = ParkingAnalyticsLogger.getDefaultCustomProps(),
  )

  /**
   * Send event parking pass register id card click.
   */
  fun sendEventParkingPassRegisterIdCardClick() = analytics.sendEventMeta(
    event = ParkingPassManageAction.ClickRegisterId,
    customProps = ParkingAnalyticsLogger.getDefaultCustomProps(),
  )

  /**
   * Send event parking pass success popup.
   */
  fun sendEventParkingPassSuccessPopup() = analytics.sendEventMeta(
    event = ParkingPassDialogAction.Show,
    customProps = ParkingAnalyticsLogger.getDefaultCustomProps(),
  )

  /**
   * Send page view parking pass manage.
   *
   * @param ref
   * referer
   */
  fun sendPageViewParkingPassManage(ref: String?) = analytics.sendPageView(
    screen = ParkingScreen.PARKING_PASS_MANAGE,
    customProps = if (ref == null) {
      // With no referer, the key is left out rather than sent as null.
      ParkingAnalyticsLogger.getDefaultCustomProps()
    } else {
      // A given referer replaces any referer key already in the defaults.
      ParkingAnalyticsLogger.getDefaultCustomProps() + ("referer" to ref)
    },
  )

  /**
   * Send page view parking pass payment warning.
   *
   * @param ref
   * referer
   */
  fun sendPageViewParkingPassPaymentWarning(ref: String?) = analytics.sendPageView(
    screen = ParkingScreen.PARKING_PASS_PAYMENT_WARNING,
    customProps = if (ref == null) {
      // The referer is handled the same way as on the manage page view.
      ParkingAnalyticsLogger.getDefaultCustomProps()
    } else {
      ParkingAnalyticsLogger.getDefaultCustomProps() + ("referer" to ref)
    },
  )

  /**
   * Send page view parking pass register.
   *
   * @param poiProp
   * point of interest property
   * @param identityVerified
   * Whether identity is verified
   */
  fun sendPageViewParkingPassRegister(
    poiProp: Map<String, String>,
    identityVerified: Boolean,
  ) = analytics.sendPageView(
    screen = ParkingScreen.PARKING_PASS_REGISTER,
    customProps = ParkingAnalyticsLogger.getDefaultCustomProps() + poiProp + mapOf(
      "category" to (if (identityVerified) "scrapping" else "manual"),
    ),
  )
}
