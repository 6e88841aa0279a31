/*
 * Manages a ride reservation. It reads reservation properties, creates a reservation for a Device
 * with payment, coupon and T-point options, and fetches or cancels one by trip id, with a
 * RideStartFailure reason for cancelling. It also readies the trip with a brand and an optional
 * pass to get a TripVO, and reads or clears trip-start guide flags.
 */
package repository2

import com.kakao.t.library.core.model.Location
import com.brisavik.newbike.data.model.TripVO
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.Reservation
import com.brisavik.newbike.domain.model.ReservationProperties

import app.usecase5.RideStartFailure

import payment4.PaymentProviders

interface ReservationService {
    suspend fun getReservationProperties(): ReservationProperties

    /**
     * currentLocation is the core-library Location, not the domain Location the other services
     * use, and it may be null.
     */
    suspend fun getReservation(tripId: String, currentLocation: com.kakao.t.library.core.model.Location?): Reservation

    /**
     * couponId, currentLocation and both referrer values are nullable, while the payment method is
     * required.
     */
    suspend fun createReservation(
        device: Device,
        paymentMethod: PaymentProviders.PaymentMethod2,
        couponId: String?,
        isTPointApplied: Boolean,
        currentLocation: com.kakao.t.library.core.model.Location?,
        referrerAppScheme: String?,
        referrerVertical: String?,
    ): Reservation

    suspend fun cancelReservation(
        tripId: String,
        reason: RideStartFailure,
        currentLocation: com.kakao.t.library.core.model.Location?,
    )

    suspend fun readyTrip(tripId: String, brand: Brand, passId: String?): TripVO

    suspend fun showTripStartTooltipGuide(): Boolean

    suspend fun showTripStartGuide(): Boolean

    /**
     * Pairs with showTripStartGuide and takes no argument.
     */
    suspend fun setShowingTripStartGuideFalse()
}
