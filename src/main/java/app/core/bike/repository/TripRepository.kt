package app.core.bike.repository

import com.kakao.bike.model.api.Coord
import com.kakao.bike.model.api.Trip
import io.reactivex.Completable
import io.reactivex.Single

/** The trip calls of the older bike flow: asking for a trip, reporting the unlock and ending it early. */
interface TripRepository {
    fun request(
        deviceCode: String,
        location: Coord,
        paymentMethodId: String?,
        pin: String?,
        paymentSource: String,
        isForce: Boolean,
        couponId: Int?,
        useTPoint: Boolean?
    ): Single<Trip>

    fun failunlocked(tripId: Long): Completable

    fun unlocked(tripId: Long): Completable

    fun forceComplete(tripId: Long, location: Coord, acceptPenalty: Boolean, bluetoothFail: Boolean): Completable
}
