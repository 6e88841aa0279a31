package app.analytics2

import app.parking.analytics.ParkingAnalyticsLogger
import app.parking8.ParkingTracker
import app.parking8.ParkingTracker.Action.ParkingPassIdCard
import app.parking8.ParkingTracker.Action.ParkingPassManage
import app.parking8.ParkingTracker.Action.ParkingPassPaymentWarning
import app.parking8.ParkingTracker.Action.ParkingPassPopup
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
    action = ParkingPassManage.ClickMore,
    customProps = ParkingAnalyticsLogger.defaultCustomProps,
  )

  /**
   * Send event click more on payment warning.
   */
  fun sendEventClickMoreOnPaymentWarning() = analytics.sendEventMeta(
    action = ParkingPassPaymentWarning.ClickMore,
    customProps = ParkingAnalyticsLogger.defaultCustomProps,
  )

  /**
   * Send event click payment select on manage.
   */
  fun sendEventClickPaymentSelectOnManage() = analytics.sendEventMeta(
    action = ParkingPassManage.ClickPaymentSelect,
    customProps = ParkingAnalyticsLogger.defaultCustomProps,
  )

  /**
   * Send event click payment select on payment warning.
   */
  fun sendEventClickPaymentSelectOnPaymentWarning() = analytics.sendEventMeta(
    action = ParkingPassPaymentWarning.ClickPaymentSelect,
    customProps = ParkingAnalyticsLogger.defaultCustomProps,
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
      action = ParkingPassManage.ClickRegisterParkingPass,
      customProps = ParkingAnalyticsLogger.defaultCustomProps + poiProp + mapOf(
        "category" to (if (identityVerified) "scrapping" else "manual"),
      ),
    )
  }

  /**
   * Send event click show delete pass.
   */
  fun sendEventClickShowDeletePass() = analytics.sendEventMeta(
    action = ParkingPassManage.ClickShowDeletePass,
    customProps = ParkingAnalyticsLogger.defaultCustomProps,
  )

  /**
   * Send event complete delete pass on manage.
   */
  fun sendEventCompleteDeletePassOnManage() = analytics.sendEventMeta(
    action = ParkingPassManage.CompleteDeletePass,
    customProps = ParkingAnalyticsLogger.defaultCustomProps,
  )

  /**
   * Send event complete delete pass on payment warning.
   */
  fun sendEventCompleteDeletePassOnPaymentWarning() = analytics.sendEventMeta(
    action = ParkingPassPaymentWarning.CompleteDeletePass,
    customProps = ParkingAnalyticsLogger.defaultCustomProps,
  )

  /**
   * Send event complete payment select.
   */
  fun sendEventCompletePaymentSelect() = analytics.sendEventMeta(
    action = ParkingPassPaymentWarning.CompletePaymentSelect,
    customProps = ParkingAnalyticsLogger.defaultCustomProps,
  )

  /**
   * Send event navigation back.
   */
  fun sendEventNavigationBack() = analytics.sendEventMeta(
    action = ParkingPassManage.NavigationBack,
    customProps = ParkingAnalyticsLogger.defaultCustomProps,
  )

  /**
   * Send event parking pass popup click register id.
   */
  fun sendEventParkingPassPopupClickRegisterId() = analytics.sendEventMeta(
    action = ParkingPassPopup.ClickRegisterIdDialogAction,
    customProps = ParkingAnalyticsLogger.defaultCustomProps,
  )

  /**
   * Send event parking pass register id card.
   */
  fun sendEventParkingPassRegisterIdCard() = analytics.sendEventMeta(
    action = ParkingPassIdCard.ShowRegisterIdAction,
    customProps = ParkingAnalyticsLogger.defaultCustomProps,
  )

  /**
   * Send event parking pass register id card click.
   */
  fun sendEventParkingPassRegisterIdCardClick() = analytics.sendEventMeta(
    action = ParkingPassIdCard.ClickRegisterIdAction,
    customProps = ParkingAnalyticsLogger.defaultCustomProps,
  )

  /**
   * Send event parking pass success popup.
   */
  fun sendEventParkingPassSuccessPopup() = analytics.sendEventMeta(
    action = ParkingPassPopup.ShowRegisterCompleteAction,
    customProps = ParkingAnalyticsLogger.defaultCustomProps,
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
      ParkingAnalyticsLogger.defaultCustomProps
    } else {
      // A given referer replaces any referer key already in the defaults.
      ParkingAnalyticsLogger.defaultCustomProps + ("referer" to ref)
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
      ParkingAnalyticsLogger.defaultCustomProps
    } else {
      ParkingAnalyticsLogger.defaultCustomProps + ("referer" to ref)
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
    customProps = ParkingAnalyticsLogger.defaultCustomProps + poiProp + mapOf(
      "category" to (if (identityVerified) "scrapping" else "manual"),
    ),
  )
}
