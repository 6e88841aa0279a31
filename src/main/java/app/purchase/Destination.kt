/*
 * Navigation targets for the purchase flow, modeled as a sealed hierarchy so a when over
 * Destination can cover every case without an else branch. Each data subclass carries just the
 * arguments its screen needs, and optional ones default to null.
 */
package app.purchase

import geo.Wgs84Coordinate
import nav.destination.NavDestination
import app.vertical3.Vertical2

// 상세, 리뷰, 정기권 구매, 상품 요청, 구매, 예약 이동 경로 정의 Sealed Class
sealed class Destination {
    data class ProductDetail(
        val placeId: String? = null,
        val productId: String,
        val verticalCode: String,
        val fromPage: NavDestination? = null,
        val ref: String? = null,
    ): Destination()

    data class Review(
        val packageId: String,
        val packageName: String,
        val reviewCount: Int,
        val verticalCode: String,
    ): Destination()

    /**
     * Unlike the other subclasses, fromPage is required here, and packageId is nullable but has no
     * default, so callers must pass it explicitly.
     */
    data class PoiDetail(
        val id: String,
        val placeType: Vertical2,
        val packageId: String?,
        val fromPage: NavDestination,
    ): Destination()

    data class ParkingGarriVexPurchase(
        val parkingLotId: String?,
        val packageId: String,
        val verticalCode: String,
        val fromPage: NavDestination? = null,
    ): Destination()

    /**
     * Because onResult is a function in a data class, equality compares the lambda reference, so
     * two requests with identical fields but different callbacks are unequal.
     */
    data class ProductRequest(
        val wgs84: Wgs84Coordinate,
        val address: String?,
        val poiId: String?,
        val poiName: String?,
        val onResult: ((Boolean) -> Unit)? = null,
        val fromPage: NavDestination? = null,
    ): Destination()

    /**
     * Only productId and verticalCode are required; the entry log, car and after-entering flag
     * default to null, null and false.
     */
    data class Purchase(
        val productId: String,
        val verticalCode: String,
        val inOutLogId: String? = null,
        val carId: Long? = null,
        val fromParkingTicketAfterEntering: Boolean = false,
    ): Destination()

    data class Booking(
        val productCode: String,
        val bookingId: String,
        val ref: String? = null,
    ): Destination()
}
