/*
 * Adapts the remote route service for callers by forwarding each suspend method's arguments
 * unchanged to the matching service call. The service's remote model is then converted into a
 * domain type by an imported extension mapper. The only state is the injected service, so no
 * results are cached and every call reaches it again. The methods are independent and need no
 * particular calling order. Exceptions from the service or a mapper are not caught here and reach
 * the caller.
 */
package app.booking5

import app.jalleto.api.RouteService
import app.booking8.AllBusStops
import app.booking8.AllBusStopsPath
import app.booking8.BookableBusListResponse
import app.booking8.BusPathResponse
import app.booking8.BusRoute
import app.booking8.BusStop
import app.booking8.BusStops
import app.booking8.CustomerServiceInfo
import app.booking8.RegionResponse
import app.booking8.RegularBookingInfosResponse
import app.booking8.RegularScheduleInfoResponse
import app.booking8.RegularStatus
import app.booking8.Route
import app.booking8.Schedule
import com.kakao.mdrt.data.model.remote.toAllBusStops
import com.kakao.mdrt.data.model.remote.toAllBusStopsPath
import com.kakao.mdrt.data.model.remote.toBookableBusListResponse
import com.kakao.mdrt.data.model.remote.toBusPathResponse
import com.kakao.mdrt.data.model.remote.toBusRoute
import com.kakao.mdrt.data.model.remote.toBusStop
import com.kakao.mdrt.data.model.remote.toBusStops
import com.kakao.mdrt.data.model.remote.toCustomerService
import com.kakao.mdrt.data.model.remote.toRegion
import com.kakao.mdrt.data.model.remote.toRegularBookingInfosResponse
import com.kakao.mdrt.data.model.remote.toRegularScheduleInfoResponse
import com.kakao.mdrt.data.model.remote.toRegularStatus
import com.kakao.mdrt.data.model.remote.toRoute
import com.kakao.mdrt.data.model.remote.toSchedule
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Has a single dependency, supplied through the constructor, which is used by every method and
 * never replaced.
 */
class RouteRemoteDataSource (
    private val routeService: RouteService,
) {

    suspend fun allBusStops(regionId: Long, routeGroupId: Long): AllBusStops =
        routeService.allBusStops(regionId, routeGroupId).toAllBusStops()

    suspend fun allBusStopsPath(regionId: Long, routeGroupId: Long): AllBusStopsPath =
        routeService.allBusStopsPath(regionId, routeGroupId).toAllBusStopsPath()

    /**
     * The date string is forwarded exactly as received, with no formatting, so the caller must
     * already supply it in the form the service expects.
     */
    suspend fun bookableBusList(
        routeId: Long,
        date: String,
        fromBusStopId: Long,
        toBusStopId: Long,
        numOfAdult: Int,
        numOfTeenager: Int,
        numOfChild: Int,
    ): BookableBusListResponse =
        routeService.bookableBusList(
            routeId, date, fromBusStopId, toBusStopId, numOfAdult, numOfTeenager, numOfChild,
        ).toBookableBusListResponse()

    /**
     * The dateList value travels as one string and is not split here, so any separator or format
     * is up to the caller.
     */
    suspend fun bookableRegularBusList(
        routeId: Long,
        dateList: String,
        fromBusStopId: Long,
        toBusStopId: Long,
        numOfAdult: Int,
        numOfTeenager: Int,
        numOfChild: Int,
    ): RegularBookingInfosResponse =
        routeService.bookableRegularBusList(
            routeId, dateList, fromBusStopId, toBusStopId, numOfAdult, numOfTeenager, numOfChild,
        ).toRegularBookingInfosResponse()

    /**
     * This is the only method that formats a date itself, using the pattern yyyy-MM-dd: a
     * four-digit year, then the month and day each padded to two digits. A null date is forwarded
     * as null and not replaced with a default.
     */
    suspend fun busPath(
        routeId: Long,
        date: LocalDate?,
        isRegular: Boolean,
        dispatchId: Long?,
    ): BusPathResponse =
        routeService.busPath(routeId, date?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")), isRegular, dispatchId)
            .toBusPathResponse()

    suspend fun busRoute(dispatchId: Long, type: String): BusRoute =
        routeService.busRoute(dispatchId, type).toBusRoute()

    suspend fun busStop(routeId: Long, busStopId: Long): BusStop =
        routeService.busStop(routeId, busStopId).toBusStop()

    /**
     * Unlike busPath, both date and dispatchId are passed as received, and dispatchId is an Int?
     * rather than a Long?.
     */
    suspend fun busStops(
        routeId: Long,
        date: String?,
        isRegular: Boolean,
        dispatchId: Int?,
    ): BusStops =
        routeService.busStops(routeId, date, isRegular, dispatchId).toBusStops()

    suspend fun customerService(routeId: Long): CustomerServiceInfo =
        routeService.customerService(routeId).toCustomerService()

    /**
     * Maps every element in order, so an empty service list yields an empty list.
     */
    suspend fun getRoutes(): List<Route> =
        routeService.getRoutes().map { it.toRoute() }

    suspend fun region(regionId: Long, routeGroupId: Long, isRegular: Boolean): RegionResponse =
        routeService.region(regionId, routeGroupId, isRegular).toRegion()

    /**
     * Shares toSchedule and the Schedule result type with schedule, and differs only in which
     * service call it makes.
     */
    suspend fun regularSchedule(routeId: Long, year: Int, month: Int): Schedule =
        routeService.regularSchedule(routeId, year, month).toSchedule()

    suspend fun regularScheduleInfo(
        regionId: Long,
        routeGroupId: Long,
        year: Int,
        month: Int,
    ): RegularScheduleInfoResponse =
        routeService.regularScheduleInfo(regionId, routeGroupId, year, month)
            .toRegularScheduleInfoResponse()

    suspend fun regularStatus(regionId: Long, routineGroupId: Long): RegularStatus =
        routeService.regularStatus(regionId, routineGroupId).toRegularStatus()
    
    /**
     * Takes the same routeId, year and month parameters as regularSchedule and goes through the
     * same mapper.
     */
    suspend fun schedule(routeId: Long, year: Int, month: Int): Schedule =
        routeService.schedule(routeId, year, month).toSchedule()
}
