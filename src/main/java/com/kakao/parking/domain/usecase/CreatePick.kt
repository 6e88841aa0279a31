/*
 * Creates a pick for a ticket in several steps: it checks the lot's coupon rule when a coupon id
 * is given, resolves the chosen date, and reads the current location as a region string. It then
 * takes the price item id, car wash id and pick kind from the ticket subtype, posts everything
 * through parkingRepository, and hands the returned token to setCouponAppliedPick, all inside
 * apiResult.
 */
package com.kakao.parking.domain.usecase

import com.kakao.parking.data.model.Pick
import com.kakao.parking.data.model.PickKind
import com.kakao.parking.data.model.PriceItemType
import com.kakao.parking.domain.model.ParkingDate
import com.kakao.parking.domain.model.Ticket
import ko.Payment.PaymentMethod2
import qo.CarType
import qo.apiResult
import ro.KakaoMapView
import so.RidingCompletedPaymentBinding
import so.TempOrderRepository
import t30.Vehicle
import to.getToday
import to.getTomorrow
import to.toApiString

class CreatePick(
    private val getCurrentLocation: TempOrderRepository,
    private val setCouponAppliedPick: RidingCompletedPaymentBinding,
    private val parkingRepository: KakaoMapView
) {
    /**
     * Fetches the lot and throws CouponNotAvailableException when its couponUsable flag is false;
     * it is only called when a coupon id is supplied.
     */
    private suspend fun checkCouponUsable(parkingLotId: String) {
        val parkingLot = parkingRepository.getParkingLot(parkingLotId)
        if (!parkingLot.couponUsable) throw CouponNotAvailableException()
    }

    suspend operator fun invoke(
        ticket: Ticket,
        date: ParkingDate,
        vehicle: Vehicle,
        paymentMethod: PaymentMethod2,
        couponId: String?,
        autoPay: Boolean,
        usePoint: Boolean,
        reservationPointToken: String? = null,
        parkingPointToken: String? = null
    ): CarType<Pick> = apiResult {
        // Runs first, so an unusable coupon stops the call before the location lookup or the post.
        if (couponId != null) checkCouponUsable(ticket.parkingLot.id)
        val pickDate = when (date) {
            ParkingDate.TODAY -> getToday()
            ParkingDate.TOMORROW -> getTomorrow()
        }
        // A null location throws here, so no pick is posted without a region.
        val currentLocation = getCurrentLocation()
            ?: throw IllegalStateException("last location is null".toString())
        val region = currentLocation.toApiString()
        // Only ticket-type price items of a parking ticket carry an item id
        val priceItemId = if (ticket is Ticket.Parking && ticket.priceItem.priceType == PriceItemType.TICKET_ITEM) {
            ticket.priceItem.id
        } else {
            null
        }
        // For example, a Parking ticket gives a null carWashId and kind RESERVED, while an
        // Additional ticket gives a null priceItemId, its car wash id, and kind WASH.
        val carWashId = if (ticket is Ticket.Additional) ticket.carWash.id else null
        val pickKind = when (ticket) {
            is Ticket.Parking -> PickKind.RESERVED
            is Ticket.Additional -> PickKind.WASH
        }
        // Arguments are positional, so their order must match postPick's parameters; the token is
        // passed on only after the post returns a pick.
        return@apiResult parkingRepository.postPick(
            vehicle.id,
            ticket.parkingLot.id,
            pickDate,
            region,
            priceItemId,
            carWashId,
            pickKind,
            couponId,
            autoPay,
            usePoint,
            paymentMethod.paymentMethodType,
            paymentMethod.autoPayCardKey,
            null,
            reservationPointToken,
            parkingPointToken,
            null
        ).also { setCouponAppliedPick(it.token) }
    }

    class CouponNotAvailableException : RuntimeException("coupon not available")
}
