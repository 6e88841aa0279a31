/*
 * Implements the reservation service by turning domain inputs into request objects for the bike
 * API and mapping its responses back into domain reservations. Every location-based call takes the
 * caller's location if one is given; otherwise it waits on the location source. Reading a
 * reservation also pulls pin, battery, device-type and partner data from the properties service.
 * Reservation properties are cached in one mutable field and refetched whenever the penalty end
 * time is missing or has passed. The trip-start guide flags are passed straight through to the
 * preferences store.
 */
package app.bike.repository

import com.kakao.t.library.core.model.Location
import com.brisavik.newbike.data.model.LocationDTO
import com.brisavik.newbike.data.model.ReservationCancelDto
import com.brisavik.newbike.data.model.ReservationToVerifyingDto
import com.brisavik.newbike.data.model.ReservationTripDto
import com.brisavik.newbike.data.model.TripVO
import com.brisavik.newbike.data.model.mapper.toReservation
import com.brisavik.newbike.data.model.mapper.toReservationProperties
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.Reservation
import com.brisavik.newbike.domain.model.ReservationProperties
import java.time.ZonedDateTime
import kotlinx.coroutines.withTimeoutOrNull
import app.bike.service.BikeApi
import app.location5.LocationFlowSource
import app.settings2.GuidePreferences
import app.usecase5.RideStartFailure
import app.usecase5.toBikeDevice
import app.usecase5.toBrand
import app.usecase5.toKickboardDevice
import payment4.PaymentProviders
import repository2.PropertiesService
import repository2.ReservationService
import kotlinx.coroutines.rx2.await

class ReservationRepositoryImpl(
    private val bikeService: BikeApi,
    private val bikeDataStore: GuidePreferences,
    private val propertiesRepository: PropertiesService,
    private val locationProvider: LocationFlowSource,
) : ReservationService {
    companion object

    /**
     * Stays null until the first fetch and is replaced each time the properties are fetched again.
     */
    private var reservationProperties: ReservationProperties? = null

    private suspend fun fetchReservationProperties() {
        reservationProperties = bikeService.getReservationProperties().toReservationProperties()
    }

    // The cached value is reused only while its penalty period has not ended yet.
    override suspend fun getReservationProperties(): ReservationProperties {
        val current = ZonedDateTime.now()
        reservationProperties?.let { reservationProperties ->
            val penaltyEndDateTime = reservationProperties.penaltyEndDateTime
            // With a penalty end of 10:05 and a current time of 10:00, the cached value is
            // returned. An end of 09:59, or a null end, causes a refetch, so properties without a
            // penalty end are fetched again on every call.
            if (penaltyEndDateTime != null && penaltyEndDateTime >= current) {
                return reservationProperties
            }
        }
        fetchReservationProperties()
        // The field was just assigned by the fetch. This throws IllegalArgumentException only if
        // the mapper produced null.
        return requireNotNull(reservationProperties)
    }

    override suspend fun createReservation(
        device: Device,
        paymentMethod: PaymentProviders.PaymentMethod2,
        couponId: String?,
        isTPointApplied: Boolean,
        currentLocation: Location?,
        referrerAppScheme: String?,
        referrerVertical: String?,
    ): Reservation {
        // Unlike the reservation lookup below, this waits on the location source with no timeout.
        // The `!!` throws if the awaited value is null.
        val location = currentLocation ?: locationProvider.location.await()!!
        return bikeService.createReservation(
            ReservationTripDto(
                device_code = device.code,
                reservation_loc = LocationDTO(lat = location.lat, lng = location.lng),
                auto_pay_card_key = paymentMethod.id,
                payment_method_type = paymentMethod.type.name,
                partner = device.brand.code,
                coupon_id = couponId,
                is_active_tpoint = isTPointApplied,
                referrer_app_scheme = referrerAppScheme,
                referrer_page = referrerVertical,
            ),
        ).toReservation(device)
    }

    override suspend fun getReservation(
        tripId: String,
        currentLocation: Location?,
    ): Reservation {
        // Falls back to (0, 0) when no location arrives within 3 seconds.
        val location = currentLocation ?: withTimeoutOrNull(3000) {
            locationProvider.location.await()
        } ?: Location(0.0, 0.0)

        val response = bikeService.getReservation(tripId, location.lat, location.lng)
        val pinImages = propertiesRepository.getPinImageUrls()
        // A pin entry must match both the partner and the device type. If none matches, both pin
        // URLs below become null.
        val pinImage = pinImages.find {
            (it.partner == response.device.partner) && (it.deviceType == response.device.device_type)
        }
        val batteryFullUrl = propertiesRepository.getBatteryUrl(response.device.battery)
        val pinFullUrl = pinImage?.get(response.device.pin_img)
        val activePinFullUrl = pinImage?.get(response.device.active_pin_img)
        val brandName = propertiesRepository.getDeviceTypes()
            .find { it.type == response.device.device_type }?.display_name
        // The partner is matched by name, and its brand image is looked up with the same partner
        // key. A device whose partner is not listed fails the whole lookup with
        // IllegalStateException.
        val brand = propertiesRepository.getPartnersProperties()
            .find { it.name == response.device.partner }
            ?.toBrand(propertiesRepository.getBrandImageUrls()[response.device.partner])
            ?: throw IllegalStateException("not valid brand")
        return response.toReservation(
            device = if (brand.code == "KAKAO") {
                response.device.toBikeDevice(
                    activePinFullUrl,
                    batteryFullUrl,
                    brand,
                    brandName ?: "",
                    pinFullUrl,
                )
            } else {
                response.device.toKickboardDevice(
                    null,
                    null,
                    brand,
                    brandName ?: "",
                    null,
                )
            },
        )
    }

    override suspend fun readyTrip(tripId: String, brand: Brand, passId: String?): TripVO {
        // This always takes a fresh location from the source, because there is no caller override,
        // and it waits without a timeout.
        val location = locationProvider.location.await()!!
        return bikeService.changeReservationToVerifying(
            tripId,
            ReservationToVerifyingDto(
                location.lat,
                location.lng,
                passId,
            ),
        )
    }

    override suspend fun cancelReservation(
        tripId: String,
        reason: RideStartFailure,
        currentLocation: Location?,
    ) {
        // The failure reason is sent as its enum constant name.
        val location = currentLocation ?: locationProvider.location.await()!!
        bikeService.cancelReservation(
            tripId,
            ReservationCancelDto(
                location.lat,
                location.lng,
                reason.name,
            ),
        )
    }

    /**
     * Clears the stored flag so that showTripStartGuide reads the updated value from the same
     * store.
     */
    override suspend fun setShowingTripStartGuideFalse() {
        bikeDataStore.setShowingReservationTripStartGuideFalse()
    }

    override suspend fun showTripStartGuide(): Boolean =
        bikeDataStore.getShowingReservationTripStartGuide()

    override suspend fun showTripStartTooltipGuide(): Boolean =
        bikeDataStore.getShowingReservationTripStartTooltip()
}
