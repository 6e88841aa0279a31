/*
 * Fetches the coupons available at the device's current location from the bike API and maps them
 * to domain coupons, with a pass list and a trip list that differ only in the boolean sent in the
 * request.
 */
package app.bike.repository

import app.bike.service.BikeApi
import app.location5.LocationFlowSource
import com.brisavik.newbike.data.model.CouponDto
import com.brisavik.newbike.data.model.mapper.toCoupon
import payment4.Coupon2
import repository2.CouponService
import kotlinx.coroutines.rx2.await

class CouponRepository(
    private val bikeService: BikeApi,
    private val locationProvider: LocationFlowSource,
) : CouponService {

    override suspend fun getPassCouponList(description: String): List<Coupon2> {
        // Takes whichever location emits first, a live update or the last known one. The call
        // fails if neither emits, and the !! throws if the awaited value is null.
        val location = locationProvider.locationUpdates.mergeWith(locationProvider.lastLocation).firstOrError().await()!!
        val coupons = bikeService.coupons(CouponDto(location.lat, location.lng, true))
        // Duplicates are removed after mapping, so two entries count as one when their mapped
        // coupons are equal.
        return coupons.map { it.toCoupon(description) }.distinct()
    }

    override suspend fun getTripCouponList(description: String): List<Coupon2> {
        val location = locationProvider.locationUpdates.mergeWith(locationProvider.lastLocation).firstOrError().await()!!
        val coupons = bikeService.coupons(CouponDto(location.lat, location.lng, false))
        return coupons.map { it.toCoupon(description) }.distinct()
    }
}
