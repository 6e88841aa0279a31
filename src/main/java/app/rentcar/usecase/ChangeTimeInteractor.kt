/*
 * Rebuilds the booking data after a rental time change. It finds the chosen car for the new pickup
 * and dropoff times, then loads extra rental info with coupons, the last used payment method and
 * the initial payment info, and returns them together in a ChangeTimeResult. Finding the car can
 * take two list requests. If the first reply carries a fetch key, the code waits on merged
 * connection and push messages for a completion message with that key, then asks again with the
 * key. The connection is opened before the first request and closed in a finally block whatever
 * the outcome.
 */
package app.rentcar.usecase

import com.kakao.rentcar.common.domain.entity.ConnectionMessage
import com.kakao.rentcar.common.domain.entity.PaymentInfoSettings
import com.kakao.rentcar.rental.domain.entity.ChangeTimeResult
import com.kakao.rentcar.rental.domain.entity.Inventory
import com.kakao.t.library.core.util.exception.GatewayException
import app.rentcar.store.ConnectionClient
import java.time.ZonedDateTime
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeoutOrNull
import mapper3.toConnectionMessage
import app.paymentmethod.repository.LastPaymentMethodCache
import app.paymentmethod.repository.PaymentInfoProvider
import payment.tpoint.MethodPicker
import app.rental.repository2.CarInventoryRepository
import app.rental.repository2.ConnectionMessageChannel
import app.rental.repository2.PaymentRepository
import app.util.StringProvider
import app.resources6.StringIds
import app.sharing.tiara.TiaraTracker
import app.sharing.tiara.TiaraTracker.ErrorTracker.ErrorStep
import kotlinx.coroutines.flow.merge
import app.rental.launch.toNetworkFormat

class ChangeTimeInteractor(
    private val inventoryCarRepository: CarInventoryRepository,
    private val paymentRepository: PaymentRepository,
    private val paymentInfoRepository: PaymentInfoProvider,
    private val lastPaymentMethodRepository: LastPaymentMethodCache,
    private val resourceProvider: StringProvider,

    // 카 리스트 관련
    private val tConnectionRepository: ConnectionClient,
    private val pushRepository: ConnectionMessageChannel,
) {
    companion object {
        /**
         * 15 seconds, which is 15000 ms, is the limit on waiting for the fetch-complete message.
         */
        private val timeoutMillis = TimeUnit.SECONDS.toMillis(15)
    }

    suspend operator fun invoke(
        carModelId: String,
        carId: String,
        lat: Double,
        lng: Double,
        pickupDatetime: ZonedDateTime,
        dropoffDatetime: ZonedDateTime,
        driverMinAge: Int,
        insuranceType: String,
    ): ChangeTimeResult {
        // A GatewayException with code 112013 becomes null, so it ends in UseCaseFailureException
        // just like a car missing from the list. Any other error is rethrown unchanged.
        val car = try {
            fetchCar(carModelId, carId, lat, lng, pickupDatetime, dropoffDatetime, driverMinAge)
        } catch (e: Throwable) {
            if (e is GatewayException && e.code == 112013) {
                null
            } else {
                throw e
            }
        } ?: throw UseCaseFailureException()

        // Needs car.id and car.partnerId from the matched car, so this step can only run after
        // fetchCar has returned a car.
        val rentcarExtraInfo = paymentRepository.getExtraInfo(
            lat = lat,
            lng = lng,
            pickupDatetime = pickupDatetime.toNetworkFormat(),
            dropoffDatetime = dropoffDatetime.toNetworkFormat(),
            driverMinAge = driverMinAge,
            carModelId = carModelId,
            carId = car.id,
            partnerId = car.partnerId,
            productName = resourceProvider.getString(StringIds.rentcar_coupon_description),
            insuranceType = insuranceType,
        )
        val coupons = rentcarExtraInfo.coupons
        val lastUsedPaymentMethod = lastPaymentMethodRepository.getLastUsedPaymentMethod(
            productCode = "RENTCAR",
            permittedPaymentMethodTypes = PaymentInfoSettings.paymentProviders.toTypedArray(),
        )
        // When no last used method is cached, the id passed to ById is null.
        val methodPickerProperty = MethodPicker.ById(lastUsedPaymentMethod?.id)

        val paymentInfo = paymentInfoRepository.getInitialPaymentInfo(
            "RENTCAR",
            methodPickerProperty,
            PaymentInfoSettings.pointSupport,
            PaymentInfoSettings.couponSupport,
            coupons,
            PaymentInfoSettings.paymentProviders.toTypedArray(),
            PaymentInfoSettings.extraPaymentMethods,
            true,
        )

        return ChangeTimeResult(car, coupons, paymentInfo, rentcarExtraInfo)
    }

    private suspend fun fetchCar(
        carModelId: String,
        carId: String,
        lat: Double,
        lng: Double,
        pickupDatetime: ZonedDateTime,
        dropoffDatetime: ZonedDateTime,
        driverMinAge: Int,
    ): Inventory.Car? {
        // Records which stage is running so the catch block can report where a failure happened.
        // It moves from FIRST_REQUEST to TCONNECTION_LISTEN to SECOND_REQUEST.
        var errorStep = ErrorStep.FIRST_REQUEST
        return try {
            // The disconnect in the finally block runs after this on success, on failure and on
            // cancellation alike.
            tConnectionRepository.connect()
            val pickUpTime = pickupDatetime.toNetworkFormat()
            val dropOffTime = dropoffDatetime.toNetworkFormat()

            val firstCarCollection = inventoryCarRepository.getCarList(
                carModelId,
                lat,
                lng,
                pickUpTime,
                dropOffTime,
                driverMinAge,
                null,
            )
            // A null fetchKey means the first list is used as the result. Otherwise the run block
            // waits for completion and requests the list again.
            firstCarCollection
                .takeIf { it.fetchKey == null }
                ?: run {
                    errorStep = ErrorStep.TCONNECTION_LISTEN
                    val message =
                        withTimeoutOrNull(timeoutMillis) {
                            // Messages from either source count, but only a CARS_FETCH_COMPLETE
                            // message whose key matches is taken, and first() stops collecting at
                            // that match. If none arrives within timeoutMillis, withTimeoutOrNull
                            // yields null and a TimeoutException is thrown, which is reported with
                            // step TCONNECTION_LISTEN.
                            merge(
                                tConnectionRepository.listen(),
                                pushRepository.listen(),
                            )
                                .map { it.toConnectionMessage() }
                                .filter {
                                    it.type == ConnectionMessage.Type.CARS_FETCH_COMPLETE &&
                                        it.key == firstCarCollection.fetchKey
                                }
                                .first()
                        } ?: throw TimeoutException()
                    errorStep = ErrorStep.SECOND_REQUEST
                    // The key passed here equals firstCarCollection.fetchKey, because the filter
                    // only let through a message with that key.
                    inventoryCarRepository.getCarList(
                        carModelId,
                        lat,
                        lng,
                        pickUpTime,
                        dropOffTime,
                        driverMinAge,
                        message.key
                    )
                }
        } catch (e: Exception) {
            // Coroutine cancellation is rethrown without being reported, so only real failures
            // reach the tracker with the current errorStep.
            if (e !is CancellationException) {
                TiaraTracker.ErrorTracker.carListError(throwable = e, step = errorStep)
            }
            throw e
        } finally {
            // After disconnecting, the returned list's cars are searched for carId. If there is no
            // match, the result is null, which invoke turns into UseCaseFailureException.
            tConnectionRepository.disconnect()
        }.cars.firstOrNull { it.id == carId }
    }
}
