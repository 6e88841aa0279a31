/*
 * Retrofit endpoints for route data, addressed in two ways: by a regionId and routeGroupId pair
 * (stops, bus path, direction, regular schedule info and status) or by a single routeId (bookable
 * buses, bus path and stops, one stop, schedules, customer service). Dates, passenger counts,
 * years and months go in as query parameters, and nullable parameters are left out of the URL when
 * null.
 */
package app.jalleto.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import com.kakao.mdrt.data.model.remote.AllBusStopsDto
import com.kakao.mdrt.data.model.remote.AllBusStopsPathDto
import com.kakao.mdrt.data.model.remote.BookableBusListResponseDto
import com.kakao.mdrt.data.model.remote.BusPathResponseDto
import com.kakao.mdrt.data.model.remote.BusRouteDto
import com.kakao.mdrt.data.model.remote.BusStopDto
import com.kakao.mdrt.data.model.remote.BusStopsDto
import com.kakao.mdrt.data.model.remote.CustomerServiceDto
import com.kakao.mdrt.data.model.remote.RegionResponseDto
import com.kakao.mdrt.data.model.remote.RegularBookingInfosResponseDto
import com.kakao.mdrt.data.model.remote.RegularScheduleInfoResponseDto
import com.kakao.mdrt.data.model.remote.RegularStatusDto
import com.kakao.mdrt.data.model.remote.RouteDto
import com.kakao.mdrt.data.model.remote.ScheduleDto

interface RouteService {

    /**
     * allBusStops and allBusStopsPath share the same regionId and routeGroupId path pair and
     * differ only in the final busstop or buspath segment.
     */
    @GET("v1/mdrt/region/{regionId}/route-group/{routeGroupId}/busstop")
    suspend fun allBusStops(
        @Path("regionId") regionId: Long,
        @Path("routeGroupId") routeGroupId: Long
    ): AllBusStopsDto

    @GET("v1/mdrt/region/{regionId}/route-group/{routeGroupId}/buspath")
    suspend fun allBusStopsPath(
        @Path("regionId") regionId: Long,
        @Path("routeGroupId") routeGroupId: Long
    ): AllBusStopsPathDto

    /**
     * Every argument is non-null, so each key is always sent, zero passenger counts included;
     * numOfChild = 0 becomes numOfChild=0 in the query.
     */
    @GET("v1/mdrt/route/{routeId}/bus")
    suspend fun bookableBusList(
        @Path("routeId") routeId: Long,
        @Query("date") date: String,
        @Query("fromBusStopId") fromBusStopId: Long,
        @Query("toBusStopId") toBusStopId: Long,
        @Query("numOfAdult") numOfAdult: Int,
        @Query("numOfTeenager") numOfTeenager: Int,
        @Query("numOfChild") numOfChild: Int
    ): BookableBusListResponseDto

    /**
     * dateList is one String, so several dates must already be joined into it by the caller; no
     * format is applied here.
     */
    @GET("v1/mdrt/route/{routeId}/bus/regular")
    suspend fun bookableRegularBusList(
        @Path("routeId") routeId: Long,
        @Query("dateList") dateList: String,
        @Query("fromBusStopId") fromBusStopId: Long,
        @Query("toBusStopId") toBusStopId: Long,
        @Query("numOfAdult") numOfAdult: Int,
        @Query("numOfTeenager") numOfTeenager: Int,
        @Query("numOfChild") numOfChild: Int
    ): RegularBookingInfosResponseDto

    /**
     * A null date or dispatchId leaves that key out, while isRegular is always sent; date = null,
     * isRegular = false, dispatchId = 7 yields ?isRegular=false&dispatchId=7.
     */
    @GET("v1/mdrt/route/{routeId}/buspath")
    suspend fun busPath(
        @Path("routeId") routeId: Long,
        @Query("date") date: String?,
        @Query("isRegular") isRegular: Boolean,
        @Query("dispatchId") dispatchId: Long?
    ): BusPathResponseDto

    @GET("v1/mdrt/route/search/{dispatchId}")
    suspend fun busRoute(
        @Path("dispatchId") dispatchId: Long,
        @Query("type") type: String
    ): BusRouteDto

    @GET("v1/mdrt/route/{routeId}/bus-stop/{busStopId}")
    suspend fun busStop(
        @Path("routeId") routeId: Long,
        @Path("busStopId") busStopId: Long
    ): BusStopDto

    /**
     * Same query shape as busPath, with null date or dispatchId likewise dropped from the URL.
     */
    @GET("v1/mdrt/route/{routeId}/busstop")
    suspend fun busStops(
        @Path("routeId") routeId: Long,
        @Query("date") date: String?,
        @Query("isRegular") isRegular: Boolean,
        @Query("dispatchId") dispatchId: Int?
    ): BusStopsDto

    @GET("v1/mdrt/route/{routeId}/cs")
    suspend fun customerService(
        @Path("routeId") routeId: Long
    ): CustomerServiceDto

    @GET("v1/mdrt/route")
    suspend fun getRoutes(): List<RouteDto>

    @GET("v1/mdrt/region/{regionId}/route-group/direction/{routeGroupId}")
    suspend fun region(
        @Path("regionId") regionId: Long,
        @Path("routeGroupId") routeGroupId: Long,
        @Query("isRegular") isRegular: Boolean
    ): RegionResponseDto

    /**
     * regularSchedule and schedule take identical arguments and both return ScheduleDto; only the
     * extra regular segment in the path tells them apart.
     */
    @GET("v1/mdrt/route/{routeId}/schedule/regular")
    suspend fun regularSchedule(
        @Path("routeId") routeId: Long,
        @Query("year") year: Int,
        @Query("month") month: Int
    ): ScheduleDto

    /**
     * Unlike the region endpoints above, regionId and routeGroupId travel here as query
     * parameters, not path segments.
     */
    @GET("v1/mdrt/route/regular-schedule")
    suspend fun regularScheduleInfo(
        @Query("regionId") regionId: Long,
        @Query("routeGroupId") routeGroupId: Long,
        @Query("year") year: Int,
        @Query("month") month: Int
    ): RegularScheduleInfoResponseDto

    /**
     * The leading slash resolves this path from the base URL's host root, ignoring any path prefix
     * in the base URL.
     */
    @GET("/v1/mdrt/route/regular/status")
    suspend fun regularStatus(
        @Query("regionId") regionId: Long,
        @Query("routeGroupId") routeGroupId: Long
    ): RegularStatusDto

    @GET("v1/mdrt/route/{routeId}/schedule")
    suspend fun schedule(
        @Path("routeId") routeId: Long,
        @Query("year") year: Int,
        @Query("month") month: Int
    ): ScheduleDto
}
