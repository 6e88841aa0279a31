package app.galnemex.push

import app.model3.Position
import app.model3.PublicLink
import app.model3.Products
import app.model3.LocationLog
import app.model3.ServiceAvailability
import app.model3.ZoneType
import app.model3.PolicyResponse
import app.model3.toPosition
import app.model3.toProducts
import app.model3.toPublicLink
import app.model3.toServiceAvailability
import app.model3.toZoneType
import app.prefs2.CountrySettings
import app.roaming.api.RoamingApi
import booking.BookingDetail
import booking.BookingExtensions
import booking.BookingLocation
import booking.BookingRequest
import booking.BookingResponse
import booking.toBookingRequestDTO
import booking.toBookingResponse
import com.kakao.galnemex.data.model.remote.CountryDto
import com.kakao.galnemex.data.model.remote.RegionDto
import com.kakao.galnemex.data.model.remote.toLocationLogDto
import com.kakao.galnemex.data.model.remote.toPolicyResponse
import com.kakao.galnemex.data.model.remote.booking.BookingExtensionsRequestDto
import com.kakao.galnemex.data.model.remote.booking.toBookingDetail
import com.kakao.galnemex.data.model.remote.recommendation.toRecommendationResponse
import recommendation.RecommendationResponse
import retrofit2.Response

/**
 * Wraps RoamingApi calls and maps most replies into app model types. Several methods read the
 * country code from CountrySettings.lastNetworkCountryIso at the moment they run, not from a
 * parameter, so whatever is stored there then decides the country sent.
 */
class RoamingRepository(
    private val roamingService: RoamingApi,
    private val networkCountryLocalCache: CountrySettings
) {

    /**
     * Returns the raw Retrofit Response, so the caller must check the status itself. Both optional
     * strings default to null and are passed through unchanged.
     */
    suspend fun deleteBooking(bookingSrl: Long, reasonSrl: String? = null, contents: String? = null): Response<Unit> {
        return roamingService.deleteBooking(bookingSrl, reasonSrl, contents)
    }

    suspend fun getBooking(bookingSrl: Long): BookingDetail {
        // The API reply is mapped with toBookingDetail before it is returned.
        return roamingService.getBooking(bookingSrl).toBookingDetail()
    }

    suspend fun getCountry(latitude: Double, longitude: Double): CountryDto {
        // Coordinates are sent as their Double.toString() text, so 37.5 becomes "37.5". The
        // CountryDto is returned without mapping.
        return roamingService.getCountry(latitude.toString(), longitude.toString())
    }

    suspend fun getDriverLocation(bookingSrl: Long): Position {
        // Only the position part of the driver-location reply is mapped and kept. The rest of that
        // reply is dropped.
        return roamingService.getDriverLocation(bookingSrl).position.toPosition()
    }

    suspend fun getPolicy(regionSrl: Long): PolicyResponse {
        // Requests policies for the fixed "G_TRIP" product code and maps each one. Then first{}
        // picks the first with that same code. If the reply holds no match, first throws
        // NoSuchElementException, so an empty list reaches the caller as an exception.
        return roamingService.getPolicies(countryCode = networkCountryLocalCache.lastNetworkCountryIso, productCode = "G_TRIP", regionSrl = regionSrl)
            .map { it.toPolicyResponse() }.first() { it.productCode == "G_TRIP" }
    }

    suspend fun getProducts(
        regionSrl: Long,
        pickUpLat: String,
        pickUpLng: String,
        pickUpSearchKeyword: String,
        pickUpPlaceId: String,
        dropOffLat: String,
        dropOffLng: String,
        dropOffSearchKeyword: String,
        dropOffPlaceId: String,
        adultCount: Int,
        infantCount: Int,
        carSeatMedium: Int,
        carSeatSmall: Int,
        bookingDt: String,
        riderLocationCountryCode: String
    ): List<Products> {
        // Arguments are passed by position, so their order must match the parameter order of
        // RoamingApi.getProducts. The cached country code and "G_TRIP" come first. Each element is
        // mapped with toProducts, and the list order is kept.
        return roamingService.getProducts(
            networkCountryLocalCache.lastNetworkCountryIso, "G_TRIP", regionSrl,
            pickUpLat, pickUpLng, pickUpSearchKeyword, pickUpPlaceId,
            dropOffLat, dropOffLng, dropOffSearchKeyword, dropOffPlaceId,
            adultCount, infantCount, carSeatMedium, carSeatSmall,
            bookingDt, riderLocationCountryCode
        ).map { it.toProducts() }
    }

    suspend fun getPublicLink(bookingSrl: Long): PublicLink {
        return roamingService.getPublicLink(bookingSrl).toPublicLink()
    }

    suspend fun getRecommendation(
        countryCode: String,
        latitude: Double,
        longitude: Double,
        excludePlaceIds: List<String>,
    ): RecommendationResponse {
        // Here the country code comes from the caller, not from CountrySettings. The coordinates
        // are passed as Double, with no string conversion.
        return roamingService.getRecommendation(countryCode, latitude, longitude, excludePlaceIds).toRecommendationResponse()
    }

    suspend fun getServiceAvailability(regionSrl: Long, latitude: Double, longitude: Double): ServiceAvailability {
        // Uses the cached country code and "G_TRIP", and turns the coordinates into strings as
        // getCountry does.
        return roamingService.getServiceAvailability(countryCode = networkCountryLocalCache.lastNetworkCountryIso, productCode = "G_TRIP", regionSrl = regionSrl, lat = latitude.toString(), lng = longitude.toString()).toServiceAvailability()
    }

    suspend fun getServiceRegions(productCode: String): List<RegionDto>? {
        // The API's nullable list is returned unmapped, so a null reply reaches the caller as
        // null.
        return roamingService.getServiceRegions(productCode)
    }

    suspend fun getZoneType(regionSrl: Long, latitude: Double, longitude: Double): ZoneType {
        // Only the zone_type field of the reply is mapped. No country code is sent with this
        // request.
        return roamingService.getZoneType(productCode = "G_TRIP", regionSrl = regionSrl, pickUpLat = latitude.toString() , pickUpLng = longitude.toString()).zone_type.toZoneType()
    }

    suspend fun logInitialLocation(locationLog: LocationLog) {
        // The location log is converted to its DTO form, and the call's result is discarded.
        roamingService.initialLocationLog(locationLog.toLocationLogDto())
    }

    suspend fun postBooking(
        regionSrl: Long,
        pickUp: BookingLocation,
        dropOff: BookingLocation,
        estimateSrl: Int,
        autoPayCardKey: String,
        paymentMethodType: String,
        useTpoint: Boolean,
        couponId: String?,
        phoneNumber: String,
        bookingDt: String,
        adultCount: Int,
        infantCount: Int,
        carSeatMedium: Int,
        carSeatSmall: Int
    ): BookingResponse {
        // Builds the app-level BookingRequest, then converts it with toBookingRequestDTO before
        // sending. estimateSrl becomes a String, so 42 becomes "42". The first BookingExtensions
        // argument is always null here, and the four passenger and seat counts follow in order.
        return roamingService.postBooking(
            BookingRequest(
                countryCode = networkCountryLocalCache.lastNetworkCountryIso,
                regionSrl = regionSrl,
                pickUp = pickUp,
                dropOff = dropOff,
                estimateSrl = estimateSrl.toString(),
                autoPayCardKey = autoPayCardKey,
                paymentMethodType = paymentMethodType,
                useTpoint = useTpoint,
                couponId = couponId,
                phoneNumber = phoneNumber,
                bookingDt = bookingDt,
                extensions = BookingExtensions(
                    null,
                    adultCount,
                    infantCount,
                    carSeatMedium,
                    carSeatSmall
                )
            ).toBookingRequestDTO()).toBookingResponse()
    }

    suspend fun postReportBooking(
        bookingSrl: Long,
        questionSrl: Long,
        answerSrlList: List<Long>
    ): Response<Unit> {
        // The answer list is forwarded as is, and the raw Response is returned unchecked.
        return roamingService.postReportBooking(bookingSrl, questionSrl, answerSrlList)
    }

    suspend fun putBookingExtensions(bookingSrl: Long, flightNumber: String): Response<Unit> {
        // Wraps the flight number in BookingExtensionsRequestDto for an existing booking. The raw
        // Response is returned for the caller to check.
        return roamingService.putBookingExtensions(bookingSrl, BookingExtensionsRequestDto(flightNumber))
    }
}
