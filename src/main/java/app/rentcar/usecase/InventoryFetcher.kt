/*
 * Fetches rental car inventory for a pickup/dropoff search and records the search as a history
 * entry with a deeplink back to it. invoke opens the connection client and requests inventory. If
 * the response carries a fetch key, it waits up to 15 seconds on the merged connection and push
 * streams for the matching completion message, then requests again with that key. ensureMyList
 * builds the history entry that invoke writes to the service history store and mirrors into the
 * car model search history. Any failure except cancellation is reported with the step it happened
 * in and rethrown, and the connection is always closed at the end.
 */
package app.rentcar.usecase

import com.kakao.rentcar.common.domain.entity.ConnectionMessage
import com.kakao.rentcar.rental.domain.entity.BookingPreparingData
import com.kakao.rentcar.rental.domain.entity.CarModelSearchHistory
import com.kakao.rentcar.rental.domain.entity.Inventory
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import java.net.URLEncoder
import java.time.ZonedDateTime
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.text.Charsets
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import app.rental.launch.LaunchTarget
import app.rental.launch.merge
import app.rental.launch.toNetworkFormat
import mapper3.toConnectionMessage
import app.rental.repository2.CarInventoryRepository
import app.rental.repository2.ConnectionMessageChannel
import app.rental.repository2.SearchHistoryDao
import sensor.toMonthDayHourMin
import app.servicehistory.ServiceHistory
import app.servicehistory.ServiceHistoryRepository
import app.rentcar.store.ConnectionClient
import app.sharing.tiara.TiaraTracker
import app.sharing.tiara.TiaraTracker.ErrorTracker.ErrorStep

internal class InventoryFetcher (
    private val inventoryCarRepository: CarInventoryRepository,
    internal val tConnectionRepository: ConnectionClient,
    internal val pushRepository: ConnectionMessageChannel,
    private val serviceHistoryRepository: ServiceHistoryRepository,
    private val carModelSearchHistoryRepository: SearchHistoryDao,
) {
    companion object {
        /**
         * 15 seconds, which is 15000 ms. This bounds the wait for the completion message in
         * invoke.
         */
        private val timeoutMillis = TimeUnit.SECONDS.toMillis(15)
    }

    private fun ensureMyList(
        pickupInfo: BookingPreparingData.Information,
        dropoffDateTime: ZonedDateTime,
        driverMinAge: Int,
        filter: InventoryCarFilter,
        expiredAt: ZonedDateTime
    ): ServiceHistory {
        // Both datetimes are URL-encoded once and reused in the deeplink and in the id, so the id
        // holds the encoded form.
        val pickupDatetime = URLEncoder.encode(pickupInfo.datetime.toNetworkFormat(), Charsets.UTF_8.name())
        val dropOffDatetime = URLEncoder.encode(dropoffDateTime.toNetworkFormat(), Charsets.UTF_8.name())
        val vehicleGroupFilterValueForDeeplink =
            LaunchTarget.GroupList.GroupListVehicleType.generateDeeplinkGroupFilterValue(filter)
        val vehicleInsuranceFilterValueForDeeplink =
            LaunchTarget.GroupList.GroupListVehicleType.generateDeeplinkInsuranceFilterValue(
                filter,
            )
        // The base URL always carries location, both datetimes, address, age and the special offer
        // flag. Optional parameters are appended after it.
        val sb =
            StringBuilder(
                "kakaot://rentcar/set?lat=${pickupInfo.lat}&lng=${pickupInfo.lng}&pickupDateTime=$pickupDatetime&dropoffDateTime=$dropOffDatetime&address=${pickupInfo.address?.let { URLEncoder.encode(it, Charsets.UTF_8.name()) }}&age=$driverMinAge&isSpecialOffer=${filter.isSpecialOffer}",
            )
        // poi is added only when present. Blank filter and insurance values are left out entirely.
        pickupInfo.poi?.let {
            sb.append("&poi=${URLEncoder.encode(it, Charsets.UTF_8.name())}")
        }
        if (vehicleGroupFilterValueForDeeplink.isNotBlank()) {
            sb.append("&filter=$vehicleGroupFilterValueForDeeplink")
        }
        if (vehicleInsuranceFilterValueForDeeplink.isNotBlank()) {
            sb.append("&insurance=$vehicleInsuranceFilterValueForDeeplink")
        }
        sb.append("&ref=explore_history")

        // message1 prefers the poi and uses the address only when there is no poi.
        val poiKey = pickupInfo.poi ?: pickupInfo.address
        // The id joins the raw search inputs with pipes, so repeating the same search gives the
        // same id. invoke relies on this to update an existing entry rather than add a duplicate.
        val id = "${pickupInfo.lat}|${pickupInfo.lng}|$pickupDatetime|$dropOffDatetime|${pickupInfo.address}|${pickupInfo.poi}"
        // The caption shows the pickup and dropoff times in Korean locale, joined by " - ".
        val caption = "${pickupInfo.datetime.toMonthDayHourMin(Locale.KOREAN)} - ${dropoffDateTime.toMonthDayHourMin(Locale.KOREAN)}"

        return ServiceHistory(
            id = id,
            productCode = "RENTCAR",
            message1 = poiKey,
            message2 = caption,
            url = sb.toString(),
            expiredAt = expiredAt,
        )
    }

    suspend operator fun invoke(
        inventoryCarFilter: InventoryCarFilter,
        pickupInfo: BookingPreparingData.Information,
        dropoffDateTime: ZonedDateTime,
        locationInfo: LocationInfo,
        forceRefresh: Boolean,
        useCache: Boolean,
        referrerAppScheme: String?
    ): Inventory {
        // Records which stage is running so the error report can name it. It is advanced before
        // the wait and again before the second request.
        var errorStep = ErrorStep.FIRST_REQUEST
        try {
            // The connection opens before the first request and is closed only in finally, so it
            // stays open through any wait for a completion message.
            tConnectionRepository.connect()
            var inventory = inventoryCarRepository.getInventory(
                pickupInfo.lat,
                pickupInfo.lng,
                pickupInfo.datetime.toNetworkFormat(),
                dropoffDateTime.toNetworkFormat(),
                requireNotNull(inventoryCarFilter.driverMinAge?.value),
                pickupInfo.poi,
                pickupInfo.address,
                null,
                useCache,
                true,
                referrerAppScheme,
            )

            // A fetch key means the result is still being prepared: wait for the completion message, then request again
            if (inventory.fetchKey != null) {
                errorStep = ErrorStep.TCONNECTION_LISTEN

                // withTimeoutOrNull returns null after 15 seconds instead of throwing. That null
                // becomes a TimeoutException, which is reported under TCONNECTION_LISTEN.
                val secondResult = withTimeoutOrNull(timeoutMillis) {
                    // Messages from the connection client and the push channel are merged, so a
                    // completion message from either source ends the wait.
                    tConnectionRepository
                        .listen()
                        .merge(pushRepository.listen())
                        .map {
                            it.toConnectionMessage()
                        }
                        .filter {
                            // Matching on the key ignores completion messages meant for other
                            // fetches. first() stops collecting at the first match.
                            it.type == ConnectionMessage.Type.CAR_MODELS_FETCH_COMPLETE && it.key == inventory.fetchKey
                        }
                        .first()
                } ?: throw TimeoutException()

                errorStep = ErrorStep.SECOND_REQUEST

                // The second request passes the completion message key. It passes false where the
                // first request passed useCache, and forceRefresh where the first passed true.
                inventory = inventoryCarRepository.getInventory(
                    pickupInfo.lat,
                    pickupInfo.lng,
                    pickupInfo.datetime.toNetworkFormat(),
                    dropoffDateTime.toNetworkFormat(),
                    requireNotNull(inventoryCarFilter.driverMinAge?.value),
                    pickupInfo.poi,
                    pickupInfo.address,
                    secondResult.key,
                    false,
                    forceRefresh,
                    referrerAppScheme,
                )
            }

            inventoryCarFilter.driverMinAge?.let {
                val nextDatetime = requireNotNull(pickupInfo.datetime)
                // For example, a 10:00 pickup with bufferMinHours of 2 gives an expiry of 08:00
                // the same day.
                val expiredAt = nextDatetime.minusHours(locationInfo.timePolicy.bufferMinHours.toLong())
                val serviceHistory = ensureMyList(
                    pickupInfo = pickupInfo,
                    dropoffDateTime = dropoffDateTime,
                    driverMinAge = it.value,
                    expiredAt = expiredAt,
                    filter = inventoryCarFilter,
                )
                // Looks up an entry with the same id among all stored entries and updates it if
                // found, otherwise adds it.
                val exists = serviceHistoryRepository.getAll().find { s ->
                    s.id == serviceHistory.id
                }
                if (exists == null) {
                    serviceHistoryRepository.add(
                        serviceHistory,
                    )
                } else {
                    serviceHistoryRepository.update(
                        serviceHistory = serviceHistory,
                    )
                }
                // The search history row reuses the service history id, so both stores key the
                // same search alike.
                carModelSearchHistoryRepository.insertOrReplace(
                    CarModelSearchHistory(
                        id = serviceHistory.id,
                        pickupLat = pickupInfo.lat,
                        pickupLng = pickupInfo.lng,
                        pickupDatetime = nextDatetime,
                        dropoffDatetime = dropoffDateTime,
                        poi = pickupInfo.poi,
                        address = pickupInfo.address,
                        inventoryCarFilter = inventoryCarFilter,
                        isJeju = locationInfo.region.isJeju,
                        expiredAt = expiredAt,
                    ),
                )
            }
            // A failure in the history writes is reported under whichever step was last set,
            // FIRST_REQUEST or SECOND_REQUEST.
            return inventory
        } catch (e: Exception) {
            // Cancellation is rethrown without reporting, so a cancelled coroutine is not logged
            // as an error.
            if (e !is CancellationException) {
                TiaraTracker.ErrorTracker.carGroupListError(e, errorStep)
            }
            throw e
        } finally {
            // Runs on success, failure and cancellation alike, so the connection opened at the
            // start is always closed.
            tConnectionRepository.disconnect()
        }
    }
}
