/*
 * Starts a bike trip as one Rx chain: it connects to the device's smart lock, reads the location
 * and the stored payment choice, requests the trip, configures the lock with the trip's password,
 * checks the lock state, marks the trip unlocked, opens the lock and refreshes plugins. Each step
 * starts only after the one before it succeeds. Any error ends the chain, and some failures are
 * first logged, or reported as failed or force-completed on the trip side. On success a riding
 * alert flag is set and a beep cache cleared, and on error the lock is disconnected.
 */
package com.kakao.bike.usecase

import app.core.bike.repository.BeepRepository
import app.core.bike.repository.GuideRepository
import app.core.bike.repository.LocationRepository
import app.core.bike.repository.LogRepository
import app.core.bike.repository.PaymentRepository
import app.core.bike.repository.PluginRepository
import app.core.bike.repository.SmartLockRepository
import app.core.bike.repository.TripRepository
import app.core.bike.util.rx.subscribeSilently
import com.kakao.bike.constant.BikeException
import com.kakao.bike.model.api.Device
import com.kakao.t.library.payment.model.PaymentMethod
import com.kakao.t.library.paymentdialog.result.CouponState
import com.kakao.t.lock.core.state.CurrentLockState
import com.kakao.t.lock.core.state.OpenResult
import com.kakao.t.lock.core.state.SettingResult
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles

class RequestTrip(
    private val tripRepository: TripRepository,
    private val locationRepository: LocationRepository,
    private val paymentRepository: PaymentRepository,
    private val smartLockRepository: SmartLockRepository,
    private val pluginRepository: PluginRepository,
    private val guideRepository: GuideRepository,
    private val logRepository: LogRepository,
    private val beepRepository: BeepRepository
) {

    /**
     * Emits the trip id once the lock reports it opened. A null device version throws while the
     * chain is being built, not inside the Single, because the connect arguments are evaluated
     * eagerly. isForce is passed to the trip request and to every log call.
     */
    operator fun invoke(device: Device, pin: String?, isForce: Boolean): Single<Long> =
        smartLockRepository.connect(device.version ?: throw IllegalStateException(), device.id, device.bluetooth_mac_addr ?: "")
            .doOnError {
                // Only scan and connect failures are logged here. Logging is fire-and-forget and
                // the original error still propagates.
                if (it is BikeException.SmartLockScanFailException) {
                    logRepository.logSmartLockScanError(null, device.id, isForce).subscribeSilently()
                } else if (it is BikeException.SmartLockConnectFailException) {
                    logRepository.logSmartLockConnectError(null, device.id, isForce).subscribeSilently()
                }
            }
            .andThen(locationRepository.lastOrCurrent)
            .flatMap { currentLocation ->
                val paymentMethodInfoResult = paymentRepository.get() ?: throw NullPointerException("Payment Result is Null")
                val paymentMethod = paymentMethodInfoResult.paymentMethod
                // A null or unrecognised method falls to the else branch and throws inside
                // flatMap, which fails the Single before any trip is requested.
                val paymentSource = when (paymentMethod) {
                    is PaymentMethod.Phone -> "PHONE"
                    is PaymentMethod.Card -> "CARD"
                    is PaymentMethod.PayPal -> "PAYPAL"
                    is PaymentMethod.TPoint -> "TPOINT"
                    else -> throw IllegalStateException("Not Support This Payment Method")
                }
                // Only a selected coupon that is marked for use is sent with the request
                val coupon = if (paymentMethodInfoResult.coupon is CouponState.Selected &&
                    (paymentMethodInfoResult.coupon as CouponState.Selected).useCoupon
                ) {
                    (paymentMethodInfoResult.coupon as CouponState.Selected).coupon.id
                } else {
                    null
                }
                // The coupon id is narrowed with toInt, and the TPoint amount comes from the
                // applied point state whatever the payment source is.
                tripRepository.request(
                    device.code,
                    currentLocation,
                    paymentMethodInfoResult.paymentMethod?.id,
                    pin,
                    paymentSource,
                    isForce,
                    coupon?.toInt(),
                    paymentMethodInfoResult.appliedTPoint.usePoint
                )
            }
            .flatMap { trip ->
                smartLockRepository.setting(trip.bluetooth_pw!!)
                    .flatMap { settingResult ->
                        when (settingResult) {
                            // Success passes the trip on unchanged.
                            SettingResult.Success -> Single.fromCallable { trip }
                            // The auth failure is logged with the new trip's id before the chain
                            // fails, so the log completes first.
                            SettingResult.AuthError -> logRepository.logSmartLockAuthError(trip.id, device.id, isForce).andThen(
                                Single.error(BluetoothFailException("BluetoothFailException"))
                            )
                        }
                    }
            }
            .flatMap { trip -> smartLockRepository.currentState.flatMap { state ->
                when (state) {
                    CurrentLockState.Ready -> Single.fromCallable { trip }
                    CurrentLockState.AlreadyOpened -> Single.error(AlreadyOpenedException())
                    // Only the Failed state reports failunlocked for the trip. AlreadyOpened fails
                    // without touching the trip.
                    CurrentLockState.Failed -> tripRepository.failunlocked(trip.id)
                        .andThen(Single.error(BluetoothFailException("Failed to open After connect hook")))
                }
            }
            }
            .flatMap { trip -> tripRepository.unlocked(trip.id).andThen(Single.fromCallable { trip }) }
            .flatMap { trip ->
                Singles.zip(
                    smartLockRepository
                        .open(trip.id),
                    Single.fromCallable { trip }
                )
            }
            .flatMap { (openResult, trip) ->
                when (openResult) {
                    is OpenResult.Opened -> Single.fromCallable { trip.id }
                    is OpenResult.AlreadyOpened -> Single.error(AlreadyOpenedException())
                    is OpenResult.WithoutResponse,
                    is OpenResult.WithResponse -> locationRepository.current.flatMap { coordinate ->
                        // The lock did not open: end the trip at the current position and log the failure
                        tripRepository.forceComplete(trip.id, coordinate, true, true).andThen(
                            (if (openResult == OpenResult.WithoutResponse) {
                                // Equality with WithoutResponse picks this log, and every other
                                // open result reaching this branch is WithResponse. The trip is
                                // force-completed before either log runs.
                                logRepository.logSmartLockOpenWithoutResponseError(trip.id, device.id, isForce)
                            } else {
                                logRepository.logSmartLockOpenWithResponseError(trip.id, device.id, isForce)
                            }).andThen(Single.error(BluetoothFailException("Failed to open After connect hook")))
                        )
                    }
                }
            }
            .flatMap { tripId ->
                pluginRepository.refresh()

                    .toSingle {tripId}
            }
            .doOnSuccess {
                // Runs after the trip id is emitted and is fire-and-forget, so its failures cannot
                // change the result.
                guideRepository.setRidingFirstAlertTrue().subscribeSilently()
                beepRepository.clearCache().subscribeSilently()
            }
            .doOnError {
                // Reached for an error from any step above, including the connect call itself and
                // the errors raised deliberately in the chain.
                smartLockRepository.disconnect()
            }

    /**
     * Raised for a lock auth error, a Failed lock state, and an open that got no response or a
     * failing response.
     */
    class BluetoothFailException(message: String) : RuntimeException(message)

    /**
     * Raised when the lock reports it is already open, either in the state check or in the open
     * result.
     */
    class AlreadyOpenedException : RuntimeException("Already opened")
}
