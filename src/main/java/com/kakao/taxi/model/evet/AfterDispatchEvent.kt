/*
 * A closed set of event types, some singleton objects with no data and the rest data classes
 * carrying payloads such as a TaxiCall, strings, an Int or Boolean flags. Because the class is
 * sealed, a `when` over it can be exhaustive without an else branch.
 */
package com.kakao.taxi.model.evet

import com.kakao.taxi.model.NoShow
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.ui.home.AfterDispatchingFragment

sealed class AfterDispatchEvent {
    /**
     * Only call and noShow are required; backToBack and isFreeCall default to false, so callers
     * may leave them out.
     */
    data class CancelDispatchedCall(
        val call: TaxiCall,
        val noShow: NoShow,
        val backToBack: Boolean = false,
        val isFreeCall: Boolean = false
    ) : AfterDispatchEvent()

    /**
     * Wraps a ScreenState nested in AfterDispatchingFragment, which ties this event type to that
     * fragment class.
     */
    data class AfterDispatchState(val state: AfterDispatchingFragment.ScreenState) : AfterDispatchEvent()
    data object CancelCallEvent : AfterDispatchEvent()
    data object SafeReturnFail : AfterDispatchEvent()
    data class DirectCallToDriver(val phoneNumber: String) : AfterDispatchEvent()
    data class ShowStatusActivity(val taxiCall: TaxiCall) : AfterDispatchEvent()
    data object GoToHome : AfterDispatchEvent()
    data class SendChatMessage(
        val callId: String,
        val backToBack: Boolean = false,
        val isRobotCall: Boolean = false
    ) : AfterDispatchEvent()

    data class NoRidingTaxi(val taxiCall: TaxiCall) : AfterDispatchEvent()
    data object ShowRidingCautionPopup : AfterDispatchEvent()
    data class ShareMyLocation(val shareUrl: String, val estimatedTime: Int) : AfterDispatchEvent()
    data object ConnectKakaoPay : AfterDispatchEvent()
    data class UpdateTaxiCall(val taxiCall: TaxiCall) : AfterDispatchEvent()
    /**
     * multiCallSize has no default but follows the defaulted isPetTaxi, so a caller that omits
     * isPetTaxi must pass multiCallSize by name.
     */
    data class ClickMultiCall(
        val isDisableMultiCall: Boolean,
        val isPetTaxi: Boolean = false,
        val multiCallSize: Int
    ) : AfterDispatchEvent()

    data class ShowCouponPaymentDialog(val isPetTaxi: Boolean) : AfterDispatchEvent()
    data class NewTiaraPageViewEvent(val header: String) : AfterDispatchEvent()
    /**
     * landingUrl is nullable, so a handler must cope with a banner that has no URL.
     */
    data class ClickBanner(val landingUrl: String?) : AfterDispatchEvent()

    data class ClickPopUp(
        val popUpType: String,
        val isRiding: Boolean,
        val reservationType: String,
        val isReservationRentTimeNotOver: Boolean
    ) : AfterDispatchEvent()

    data object ShowEmergencyMessage : AfterDispatchEvent()
    data class WrongInfoReport(val taxiCall: TaxiCall) : AfterDispatchEvent()
    data class ShowPlatformPeeDialog(val description: String) : AfterDispatchEvent()

    data class UpdateBizUseReason(val useReason: String) : AfterDispatchEvent()
}
