/*
 * Holds a latitude, longitude, address and optional poi and booking fields, with both referrer
 * fields defaulting to null.
 */
package map3

import com.kakao.rentcar.rental.domain.entity.Booking
import kotlinx.parcelize.Parcelize
import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker

/**
 * Parcelize generates the parcel writing and reading for every property.
 */
@Parcelize
data class MapArgs(
    val lat: Double,
    val lng: Double,
    val poi: String?,
    val address: String,
    val bookingId: String?,
    val bookingStatus: Booking.Status?,
    override val referrerAppScheme: String? = null,
    override val referrerPage: TiaraTracker.HomeSection? = null,
) : ReferrerInfo
