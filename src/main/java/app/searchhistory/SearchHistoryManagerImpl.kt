/*
 * Converts RoutePoint values to and from repository records and wraps each repository call in
 * runBlocking, so callers wait on their own thread. toData maps a point's storage type to a
 * SearchTarget and its subtype to a record type. toItem reverses this when reading. Because "stop"
 * and "destination" share one target, that distinction does not survive storage.
 */
package app.searchhistory

import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryData.Type
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import kotlinx.coroutines.runBlocking
import place.RoutePoint
import place.RoutePoint.LandLotAddress

import place.RoutePoint.Region
import place.RoutePoint.RoadNameAddress
import java.util.Locale

class SearchHistoryManagerImpl(
    private val searchHistoryRepository: SearchHistoryRepository,
) : SearchHistoryManager {

    /**
     * Builds the record for one point. Place keeps its id, name, address and flag. Road, land-lot
     * and region points use the address as both id and title and leave subtitle and flag unset.
     */
    private fun toData(routePoint: RoutePoint): SearchHistoryData {
        // Unrecognised storage types are stored as origin entries.
        val target =
            when (routePoint.storageType) {
                "origin" -> SearchTarget.Origin
                "destination", "stop" -> SearchTarget.Destination
                else -> SearchTarget.Origin
            }
        // selectedAt is the current time on every conversion, including conversions made for
        // remove.
        return when (routePoint) {
            is RoutePoint.Place ->
                SearchHistoryData(
                    product = routePoint.productCode,
                    target = target,
                    selectedAt = System.currentTimeMillis(),
                    type = Type.PLACE,
                    id = routePoint.id,
                    title = routePoint.name,
                    subtitle = routePoint.address,
                    flag = routePoint.flag,
                    location = routePoint.location,
                )

            is RoadNameAddress ->
                SearchHistoryData(
                    product = routePoint.productCode,
                    target = target,
                    selectedAt = System.currentTimeMillis(),
                    type = Type.ROAD,
                    id = routePoint.address,
                    title = routePoint.address,
                    location = routePoint.location,
                )

            is LandLotAddress ->
                SearchHistoryData(
                    product = routePoint.productCode,
                    target = target,
                    selectedAt = System.currentTimeMillis(),
                    type = Type.LAND,
                    id = routePoint.address,
                    title = routePoint.address,
                    location = routePoint.location,
                )

            is Region ->
                SearchHistoryData(
                    product = routePoint.productCode,
                    target = target,
                    selectedAt = System.currentTimeMillis(),
                    type = Type.REGION,
                    id = routePoint.address,
                    title = routePoint.address,
                    location = routePoint.location,
                )
        }
    }

    private fun toItem(data: SearchHistoryData): RoutePoint {
        val productCode = data.product
        // The storage type is rebuilt from the target's name in lowercase. A point saved as "stop"
        // therefore comes back with the Destination target's name, not "stop".
        val storageType = data.target.getName().lowercase(Locale.US)
        val metaData =
            RoutePoint.MetaData(productCode, storageType)
        // Any record type other than the four handled here throws IllegalStateException through
        // error, which aborts the whole get.
        return when (data.type) {
            // A missing subtitle or flag becomes an empty string, so the returned Place never
            // holds null for them.
            Type.PLACE -> RoutePoint.Place(
                data.id,
                data.title,
                data.subtitle ?: "",
                data.flag ?: "",
                data.location,
                metaData = metaData,
            )

            // Address kinds take their address from title; the stored id is not read back.
            Type.ROAD ->
                RoadNameAddress(
                    address = data.title,
                    location = data.location,
                    metaData = metaData,
                )

            Type.LAND ->
                LandLotAddress(
                    address = data.title,
                    location = data.location,
                    metaData = metaData,
                )

            Type.REGION ->
                Region(
                    address = data.title,
                    location = data.location,
                    metaData = metaData,
                )

            else -> error("Unknown type: ${data.type}")
        }
    }

    /**
     * Waits until the repository add finishes; calling this from a coroutine blocks that
     * coroutine's thread.
     */
    override fun add(history: RoutePoint) =
        runBlocking {
            searchHistoryRepository.add(toData(history))
        }

    override fun clear() =
        runBlocking {
            searchHistoryRepository.clear()
        }

    override fun get(
        productCode: String,
        target: String?,
    ): List<RoutePoint> =
        runBlocking {
            // "stop" queries the same target as "destination". A null or unrecognised target is
            // passed on as null, unlike toData, which treats unknown types as origin.
            val st =
                when (target) {
                    "origin" -> SearchTarget.Origin
                    "destination", "stop" -> SearchTarget.Destination
                    else -> null
                }
            // Each returned record is converted in repository order; one unknown type makes the
            // whole call throw.
            searchHistoryRepository
                .get(productCode, st)
                .map { toItem(it) }
        }

    /**
     * Each point goes through the same target mapping as add, so a "stop" point is removed as a
     * Destination record.
     */
    override fun remove(toRemove: List<RoutePoint>) =
        runBlocking {
            // Removal passes freshly converted records, so their selectedAt is the current time,
            // not the stored time.
            searchHistoryRepository.remove(toRemove.map { toData(it) })
        }
}
