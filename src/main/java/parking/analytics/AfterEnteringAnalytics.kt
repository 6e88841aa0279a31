/*
 * Sends the analytics of the after-entering ticket screen, its use popup and the parking-pass
 * register popup through one injected ParkingTracker. Screen-level calls build their custom props
 * with props, so they share the default props, the lot id and the pass flag. The use-popup calls
 * carry only the product id. The pass-popup calls carry only the default props.
 */
package parking.analytics

import app.parking.analytics.ParkingAnalyticsLogger
import app.parking8.ParkingTracker
import app.parking8.ParkingTracker.ParkingAction.ParkingAfterEnteringAction
import app.parking8.ParkingTracker.ParkingAction.ParkingPassAfterEnteringAction
import app.runtime.KoinProvider
import org.koin.core.component.inject

/** Analytics of the after-entering ticket screen and its use popup (ParkingAfterEnteringAction). */
object AfterEnteringAnalytics : KoinProvider {

    /**
     * Resolved lazily through Koin on first use, so a ParkingTracker binding must be registered
     * before any send is called.
     */
    private val tracker by inject<ParkingTracker>()

    /**
     * Builds the props in this order: the default props, then the lot id, then the pass flag, then
     * the extras. A later put replaces an earlier one with the same key. For example, lot "A1",
     * registered true and extra ticket count "3" give the defaults plus "A1", "Y" and "3".
     */
    private fun props(parkingLotId: String, isRegisteredParkingPass: Boolean, vararg extra: Pair<String, String>) = buildMap {
        putAll(ParkingAnalyticsLogger.getDefaultCustomProps())
        put("주차장id", parkingLotId)
        put("주차패스 등록 여부", if (isRegisteredParkingPass) "Y" else "N")
        putAll(extra)
    }

    fun sendPageViewParkingAfterEntering(parkingLotId: String, isRegisteredParkingPass: Boolean, ticketCount: Int) {
        tracker.sendPageView(
            ParkingTracker.ParkingScreen.PARKING_AFTER_ENTERING,
            customProps = props(parkingLotId, isRegisteredParkingPass, "주차권 개수" to ticketCount.toString())
        )
    }

    fun sendEventAfterEnteringClose(parkingLotId: String, isRegisteredParkingPass: Boolean, ticketCount: Int) {
        tracker.sendEventMeta(
            event = ParkingAfterEnteringAction.ClickAfterEnteringClose,
            customProps = props(parkingLotId, isRegisteredParkingPass, "주차권 개수" to ticketCount.toString())
        )
    }

    /**
     * isFirst is sent as "Y" or "N", the same way as the pass flag.
     */
    fun sendEventAfterEnteringTicket(parkingLotId: String, isRegisteredParkingPass: Boolean, isFirst: Boolean, productId: String) {
        tracker.sendEventMeta(
            event = ParkingAfterEnteringAction.ClickAfterEnteringTicket,
            customProps = props(parkingLotId, isRegisteredParkingPass, "첫번째 상품 여부" to (if (isFirst) "Y" else "N"), "상품id" to productId)
        )
    }

    /**
     * This and the next two popup events send only the product id, without the default props or
     * the lot id.
     */
    fun sendEventAfterEnteringPopup(productId: String) {
        tracker.sendEventMeta(ParkingAfterEnteringAction.ShowAfterEnteringPopup, customProps = mapOf("상품id" to productId))
    }

    fun sendEventAfterEnteringPopupClose(productId: String) {
        tracker.sendEventMeta(ParkingAfterEnteringAction.ClickAfterEnteringPopupClose, customProps = mapOf("상품id" to productId))
    }

    fun sendEventAfterEnteringPopupButton(productId: String) {
        tracker.sendEventMeta(ParkingAfterEnteringAction.ClickAfterEnteringPopupButton, customProps = mapOf("상품id" to productId))
    }

    /** The parking-pass pop-up the home shows for a car parked without a pass (ParkingPassAfterEnteringAction). */
    fun sendEventAfterEnteringPassPopup() {
        // Sends only the default props, because the pass popup has no lot or product to report.
        tracker.sendEventMeta(ParkingPassAfterEnteringAction.ShowParkingPassRegisterPopup, customProps = ParkingAnalyticsLogger.getDefaultCustomProps())
    }

    fun sendEventAfterEnteringPassPopupRegister() {
        tracker.sendEventMeta(ParkingPassAfterEnteringAction.ClickParkingPassRegister, customProps = ParkingAnalyticsLogger.getDefaultCustomProps())
    }

    fun sendEventAfterEnteringPassPopupClose() {
        tracker.sendEventMeta(ParkingPassAfterEnteringAction.ClickParkingPassRegisterClose, customProps = ParkingAnalyticsLogger.getDefaultCustomProps())
    }
}
