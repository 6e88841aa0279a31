/*
 * Answers route, schedule, bus stop and region queries by delegating to RouteRemoteDataSource and
 * keeps no state between calls. Most methods pass their arguments straight through. schedule
 * chooses between two data source calls by a flag, and busStops turns an optional LocalDate into
 * text before delegating.
 */
package app.booking.repository

import app.booking5.RouteRemoteDataSource
import app.booking8.AllBusStops
import app.booking8.AllBusStopsPath
import app.booking8.RegionResponse
import app.booking8.RegularScheduleInfoResponse
import app.booking8.RegularStatus
import app.booking8.Schedule
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class RouteRepository constructor(
    private val routeDataSource: RouteRemoteDataSource
){

    suspend fun bookableBusList(
        routeId: Long,
        date: String,
        fromBusStopId: Long,
        toBusStopId: Long,
        numOfAdult: Int,
        numOfTeenager: Int,
        numOfChild: Int
    ) = routeDataSource.bookableBusList(
        routeId,
        date,
        fromBusStopId,
        toBusStopId,
        numOfAdult,
        numOfTeenager,
        numOfChild
    )

    /**
     * Takes the same arguments as bookableBusList, except that the dates arrive as a single
     * string, which is passed on untouched.
     */
    suspend fun bookableRegularBusList(
        routeId: Long,
        dateList: String,
        fromBusStopId: Long,
        toBusStopId: Long,
        numOfAdult: Int,
        numOfTeenager: Int,
        numOfChild: Int
    ) = routeDataSource.bookableRegularBusList(
        routeId,
        dateList,
        fromBusStopId,
        toBusStopId,
        numOfAdult,
        numOfTeenager,
        numOfChild
    )

    /**
     * Returns a Schedule from either regularSchedule or schedule, so both data source calls must
     * yield that type; isRegular alone decides which one runs.
     */
    suspend fun schedule(routeId: Long, year: Int, month: Int, isRegular: Boolean): Schedule {
        return if(isRegular){
            routeDataSource.regularSchedule(routeId, year, month)
        }else {
            routeDataSource.schedule(routeId, year, month)
        }
    }

    /**
     * Unlike busStops, this hands the date on as a LocalDate, and dispatchId is a Long.
     */
    suspend fun busPath(
        routeId: Long,
        date: LocalDate?,
        isRegular: Boolean,
        dispatchId: Long?
    ) = routeDataSource.busPath(routeId, date, isRegular, dispatchId)

    suspend fun busRoute(
        dispatchId: Long,
        type: String
    ) = routeDataSource.busRoute(dispatchId, type)

    suspend fun busStop(
        routeId: Long,
        busStopId: Long
    ) = routeDataSource.busStop(routeId, busStopId)

    suspend fun busStops(
        routeId: Long,
        date: LocalDate?,
        isRegular: Boolean,
        dispatchId: Int?
    ) = routeDataSource.busStops(
        routeId,
        date?.let {
            // A null date stays null. Otherwise the date becomes text with year, month and day as
            // four, two and two zero-padded digits joined by hyphens.
            DateTimeFormatter.ofPattern("yyyy-MM-dd").run(date::format)
        },
        isRegular,
        dispatchId
    )

    suspend fun customerService(routeId: Long) = routeDataSource.customerService(routeId)

    suspend fun getRoutes() = routeDataSource.getRoutes()

    suspend fun regularScheduleInfo(regionId: Long, routeGroupId: Long, year: Int, month: Int): RegularScheduleInfoResponse {
        return routeDataSource.regularScheduleInfo(regionId, routeGroupId, year, month)
    }

    suspend fun region(regionId: Long, routeGroupId: Long, isRegular: Boolean): RegionResponse {
        return routeDataSource.region(regionId, routeGroupId, isRegular)
    }

    /**
     * These last methods take the region and route group ids in the same order and return typed
     * responses directly from the data source.
     */
    suspend fun regularStatus(regionId: Long, routeGroupId: Long): RegularStatus {
        return routeDataSource.regularStatus(regionId, routeGroupId)
    }
    suspend fun allBusStops(regionId: Long, routeGroupId: Long): AllBusStops {
        return routeDataSource.allBusStops(regionId, routeGroupId)
    }

    suspend fun allBusStopsPath(regionId: Long, routeGroupId: Long):  AllBusStopsPath {
        return routeDataSource.allBusStopsPath(regionId, routeGroupId)
    }
}
