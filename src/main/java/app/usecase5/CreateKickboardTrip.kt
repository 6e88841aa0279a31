/*
 * Starts a ride on a shared device. It starts the trip service, looks up the device, creates a
 * trip with the chosen payment method and coupon, and unlocks it. It then sets a guide flag and
 * hands the unlocked trip to the service. Finally it builds the returned Trip from device-type,
 * pause-support and battery lookups. The whole flow runs under a one-minute limit. Any failure
 * other than cancellation stops the service and is rethrown, with gateway codes translated by
 * mappingException.
 */
package app.usecase5

import android.content.Context
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.newbike.domain.model.Trip
import com.brisavik.newbike.domain.model.TripProperties
import com.brisavik.newbike.domain.service.BikeTripService
import com.brisavik.newbike.vertical.BikeException
import com.brisavik.newbike.vertical.BikePlugin
import analytics3.EventTracker
import app.settings2.GuidePreferences
import payment4.PaymentInfo
import repository2.BikeInfoService
import repository2.PropertiesService
import repository2.TripService

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeoutOrNull

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class CreateKickboardTrip(
    private val context: Context,
    private val propertiesRepository: PropertiesService,
    private val tripRepository: TripService,
    private val deviceRepository: BikeInfoService,
    private val bikeDataStore: GuidePreferences,
) {
    /**
     * Turns a gateway error code into the matching BikeException. For example, a GatewayException
     * with code 4090 becomes AlreadyTripExistException, and codes 6001, 93075 and 93074 all become
     * InvalidCouponException. Unlisted codes and other throwables come back unchanged, and a
     * coroutine timeout becomes an IllegalStateException.
     */
    private fun Throwable.mappingException(): Throwable =
        when(this) {
            is GatewayException -> {
                when(this.code) {
                    4013 -> BikeException.InvalidPinCodeException
                    4230 -> BikeException.LockedPinException
                    4014 -> BikeException.DisconnectedKakaoPayException
                    4231 -> BikeException.LockedKakaoPayException
                    4080 -> BikeException.CardTimeOutException
                    4061 -> BikeException.InvalidCardException(this.message)
                    4090 -> BikeException.AlreadyTripExistException
                    4020 -> BikeException.ExistDebtException
                    4031 -> BikeException.BlockUserException
                    6001,
                    93075,
                    93074 -> BikeException.InvalidCouponException
                    93019 -> BikeException.ChargingRequiredException
                    93014 -> BikeException.CannotUsingDeviceException
                    92017 -> BikeException.InvalidKickBoardCodeException
                    93057 -> BikeException.AlreadyUsedDeviceException
                    93058 -> BikeException.RepairingDeviceException
                    93001 -> BikeException.FailCreateTripException
                    93076 -> BikeException.AppUpdateRequiredException
                    else -> this
                }
            }
            is TimeoutCancellationException -> {
                java.lang.IllegalStateException("kickboard create trip timeout")
            }
            else -> this
        }

    suspend operator fun invoke(
        properties: TripProperties,
        paymentInfo: PaymentInfo,
        location: Location,
        pinCode: String?,
        userId: String?
    ): Trip {
        return try {
            // Started before any network call, so the generic catch below stops it again when a
            // later step fails.
            BikeTripService.startService(context)

            // The whole creation flow gets one minute; a null result means it timed out.
            withTimeoutOrNull(TimeUnit.MINUTES.toMillis(1L)) {
                // Fetched before the trip is created, but used only near the end to ask whether
                // the brand supports pausing.
                val device = deviceRepository.getDeviceInformationById(
                    id = properties.deviceCode,
                    partner = properties.brand.code,
                )

                val paymentMethod = paymentInfo.paymentMethod()

                val trip = tripRepository.create(
                    deviceCode = properties.deviceCode,
                    startLocation = location.toLocationDTO(),
                    autoPayCardKey = paymentMethod?.id,
                    paymentMethodType = run {
                        // A payment type not listed in PAYMENT_PROVIDERS aborts with
                        // AppUpdateRequiredException before any trip is created.
                        if (!BikePlugin.PAYMENT_PROVIDERS.contains(paymentMethod?.type)) {
                            throw BikeException.AppUpdateRequiredException
                        }
                        requireNotNull(paymentMethod).type.name
                    },
                    isQrCode = properties.isQrCode,
                    couponId = paymentInfo.coupon?.id,
                    isActiveTpoint = paymentInfo.isPointApplied(),
                    partnerName = properties.brand.code,
                    passId = null,
                    referrerAppScheme = pinCode,
                    referrerVertical = userId,
                )

                val tripId = trip.id

                EventTracker.auth(userId)
                // Unlocking uses the id from the create response. From here on, the unlocked trip,
                // not the created one, supplies the device data.
                val unlockedTrip = tripRepository.unlocked(tripId = tripId)

                // Set only after unlock succeeds, so a failed unlock leaves the flag as it was.
                bikeDataStore.setShowingRidingMapGuide(true)

                BikeTripService.startAndiInitializeTrip(context, unlockedTrip.id)

                val deviceTypes = propertiesRepository.getDeviceTypes()
                // Takes the first device type whose type equals the trip's device type, and falls
                // back to an empty string when none matches.
                val deviceTypeName =
                    deviceTypes.firstOrNull { type ->
                        type.type == unlockedTrip.device.device_type
                    }?.display_name ?: ""

                val isBrandPauseEnabled = propertiesRepository.isSupportPause(
                    brandCode = properties.brand.code,
                    device = device,
                )

                val batteryUrl =
                    propertiesRepository.getBatteryUrl(unlockedTrip.device.battery)

                // As the block's last expression, this becomes its result. If the minute runs out,
                // the block yields null and error throws an IllegalStateException, which the
                // generic catch then handles.
                unlockedTrip.toTrip(
                    batteryImageUrl = batteryUrl,
                    brand = properties.brand,
                    displayName = deviceTypeName,
                    isSupportPause = isBrandPauseEnabled,
                )
            } ?: error("kickboard create trip timeout")
        } catch (e: CancellationException) {
            // Caught before Throwable so that cancellation is rethrown unmapped and does not stop
            // the service.
            throw e
        } catch (e: Throwable) {
            BikeTripService.stopService(context)

            throw e.mappingException()
        }
    }
}
