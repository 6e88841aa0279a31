/*
 * Each method builds the body for one OldTripApi call and schedules it on the io scheduler. The
 * returned Rx types do nothing until subscribed, and request failures arrive through their
 * onError.
 */
package app.core.bike.data

import app.core.bike.repository.TripRepository
import com.kakao.bike.model.api.CompleteRequest
import com.kakao.bike.model.api.Coord
import com.kakao.bike.model.api.Trip
import com.kakao.bike.model.api.TripRequest
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/** The trip calls of the older bike flow over the gateway. */
class TripRepositoryImpl(private val api: OldTripApi) : TripRepository {

    /**
     * paymentMethodId is sent as auto_pay_card_key and paymentSource as payment_method_type. The
     * insurance agreement is always sent as true, since there is no parameter for it.
     */
    override fun request(
        deviceCode: String,
        location: Coord,
        paymentMethodId: String?,
        pin: String?,
        paymentSource: String,
        isForce: Boolean,
        couponId: Int?,
        useTPoint: Boolean?
    ): Single<Trip> =
        api.requestTrip(
            TripRequest(
                device_code = deviceCode,
                start_loc = location,
                auto_pay_card_key = paymentMethodId,
                pin = pin,
                payment_method_type = paymentSource,
                // A forced request is one made without scanning the code.
                is_qrcode = !isForce,
                is_agree_insurance = true,
                coupon_id = couponId,
                is_active_tpoint = useTPoint
            )
        ).subscribeOn(Schedulers.io())

    /**
     * Both unlock reports are PUTs on the trip id with no body.
     */
    override fun failunlocked(tripId: Long): Completable = api.failUnlocked(tripId).subscribeOn(Schedulers.io())

    override fun unlocked(tripId: Long): Completable = api.unlocked(tripId).subscribeOn(Schedulers.io())

    /**
     * bluetoothFail picks the end type: BLUETOOTH_FAIL when true, DEFAULT otherwise. The body
     * carries the coordinates of location and never a device log.
     */
    override fun forceComplete(tripId: Long, location: Coord, acceptPenalty: Boolean, bluetoothFail: Boolean): Completable =
        api.complete(
            tripId,
            CompleteRequest(
                latitude = location.latitude,
                longitude = location.longitude,
                acceptPenalty = acceptPenalty,
                endType = if (bluetoothFail) CompleteRequest.EndType.BLUETOOTH_FAIL else CompleteRequest.EndType.DEFAULT,
                deviceLog = null
            )
        ).subscribeOn(Schedulers.io())
}
