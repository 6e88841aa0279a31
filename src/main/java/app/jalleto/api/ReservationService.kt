/*
 * Retrofit endpoints for reservations: creating one from a request body, cancelling by PATCH,
 * listing and summarising them, and reading one call's detail, cards and real-time state by its
 * callId. Ticket summaries are keyed by dispatchId instead, and upcoming boardings take no
 * arguments.
 */
package app.jalleto.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PATCH
import retrofit2.http.Path

import com.kakao.mdrt.data.model.remote.RealTimeDto
import com.kakao.mdrt.data.model.remote.ReservationCancelRequestDto
import com.kakao.mdrt.data.model.remote.ReservationCardListDto
import com.kakao.mdrt.data.model.remote.ReservationDto
import com.kakao.mdrt.data.model.remote.ReservationReserveRequestDto
import com.kakao.mdrt.data.model.remote.ReservationReserveResponseDto
import com.kakao.mdrt.data.model.remote.ReservationResponseDto
import com.kakao.mdrt.data.model.remote.ReservationSummaryResponseDto
import com.kakao.mdrt.data.model.remote.TicketSummaryDto
import com.kakao.mdrt.data.model.remote.UpcomingBoardingsResponseDto

import okhttp3.ResponseBody

interface ReservationService {

    /**
     * Cancellation is a PATCH carrying a request body, and the reply is kept as an unparsed
     * ResponseBody.
     */
    @PATCH("v1/mdrt/reservation/cancel")
    suspend fun cancel(
        @Body reservationCancelRequestDto: ReservationCancelRequestDto
    ): ResponseBody

    /**
     * detail, card and realTime all place the same Long callId in the path, so one id drives all
     * three lookups.
     */
    @GET("v1/mdrt/reservation/detail/{callId}")
    suspend fun detail(
        @Path("callId") callId: Long
    ): ReservationDto

    @GET("v1/mdrt/reservation/detail/{callId}/card")
    suspend fun card(
        @Path("callId") callId: Long
    ): ReservationCardListDto

    @GET("v1/mdrt/reservation/real-time/{callId}")
    suspend fun realTime(
        @Path("callId") callId: Long
    ): RealTimeDto

    @GET("v1/mdrt/reservation")
    suspend fun reservation(): ReservationResponseDto

    @POST("v1/mdrt/reservation")
    suspend fun reserve(
        @Body reservationReserveRequestDto: ReservationReserveRequestDto
    ): ReservationReserveResponseDto

    @GET("v1/mdrt/reservation/summary")
    suspend fun summary(): ReservationSummaryResponseDto

    @GET("v1/mdrt/reservation/ticket/dispatch/{dispatchId}")
    suspend fun ticketSummary(
        @Path("dispatchId") dispatchId: Long
    ): TicketSummaryDto

    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root, dropping
     * any path prefix the base URL carries.
     */
    @GET("/v1/mdrt/reservation/upcoming-boardings")
    suspend fun upcomingBoardings(): UpcomingBoardingsResponseDto
}
