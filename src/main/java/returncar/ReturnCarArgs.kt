/*
 * Parcelable arguments for returning a booked car: booking, station, round-car flag and partner,
 * plus the referrer fields that ReferrerInfo requires.
 */
package returncar

import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.sharing.domain.entity.Partner
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReturnCarArgs(
    val bookingId: String,
    val stationId: String,
    val isRoundCar: Boolean,
    val partner: Partner,
    override val referrerAppScheme: String?,
    override val referrerPage: TiaraTracker.HomeSection? = null,
) : ReferrerInfo
