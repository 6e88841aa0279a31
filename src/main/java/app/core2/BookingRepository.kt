/*
 * Wraps the roaming booking API for fare estimates and the booking lifecycle, turning DTOs into
 * app models. It also keeps one shared ride-status stream: getBooking publishes each fetched
 * status and clearBookingStatus publishes UNKNOWN, both by launching in ApplicationScope, while
 * listenBookingStatus hands the same flow to collectors.
 */
package app.core2

import app.booking.model.BookingBody
import app.booking.model.BookingData
import app.booking.model.BookingResponse
import app.model.RideStatus
import app.model.Place2
import app.model.PlaceType
import app.prefs2.CountrySettings
import app.util.ApplicationScope
import com.kakao.splyt.data.model.remote.CatalogDto
import com.kakao.splyt.data.model.remote.toBookingBodyDto
import com.kakao.splyt.data.model.remote.booking.BookingResponseDto
import com.kakao.splyt.data.model.remote.booking.toBookingData
import com.kakao.splyt.data.model.remote.booking.toBookingResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import roaming.api.RoamingBookingApi

class BookingRepository(
  private val roamingService: RoamingBookingApi,
  private val networkCountryLocalCache: CountrySettings
) {
  /**
   * No replay or buffer: a collector only sees statuses emitted after it subscribes, and with no
   * subscribers an emitted status is dropped.
   */
  private val statusFlow = MutableSharedFlow<RideStatus>()
  private fun emitStatus(status: RideStatus) {
    // Launched instead of awaited, so callers do not suspend until slow collectors take the value.
    ApplicationScope.launch { statusFlow.emit(status) }
  }

  suspend fun cancelBooking(
    id: Long,
    reasonId: Long?,
    reason: String?
  ): Unit = roamingService.cancelBooking(
    bookingId = id,
    reasonId = reasonId,
    reason = reason
  )

  fun clearBookingStatus() {
    ApplicationScope.launch { statusFlow.emit(RideStatus.UNKNOWN) }
  }

  suspend fun getBooking(id: Long): BookingData {
    // A null response throws NullPointerException before the status is published.
    val data = roamingService.getBooking(id = id)!!.toBookingData()
    emitStatus(data.status)

    return data
  }

  suspend fun getCatalog(
    origin: Place2,
    destination: Place2,
  ): List<CatalogDto> = roamingService.getEstimate(
    countryCode = networkCountryLocalCache.lastNetworkCountryIso,
    pickupLatitude = origin.point.latitude,
    pickupLongitude = origin.point.longitude,
    pickupSearchKeyword = origin.name,
    pickupPlaceId = origin.placeId,
    pickupPlaceType = origin.placeType.takeIf { it == PlaceType.PL_SPLYT }?.value,
    dropOffLatitude = destination.point.latitude,
    dropOffLongitude = destination.point.longitude,
    dropoffSearchKeyword = destination.name,
    dropoffPlaceId = destination.placeId,
    dropoffPlaceType = destination.placeType.takeIf { it == PlaceType.PL_SPLYT }?.value,
    useTollRoad = false
  )!!

  fun listenBookingStatus(): Flow<RideStatus> = statusFlow

  suspend fun requestBooking(bookingBody: BookingBody): BookingResponse = roamingService.postBooking(bookingBody.toBookingBodyDto())!!
    .toBookingResponse()

  suspend fun retryBooking(id: Long): BookingResponseDto = roamingService.retryBooking(bookingId = id)!!
}
