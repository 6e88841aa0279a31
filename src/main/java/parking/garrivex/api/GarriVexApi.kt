/*
 * Retrofit endpoint definitions for GarriVex items, bills, waiting lists, passes, picks, in-out
 * logs, parking lot search, popups and two logging posts. Every method takes its target through
 * @Url, so callers build the path, including any ids, and Retrofit resolves a relative value
 * against the client's base URL. Each one is a suspend function. A successful call returns the
 * converted body, while a non-2xx status or a network failure surfaces as an exception in the
 * calling coroutine.
 */
package parking.garrivex.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url
import app.inout.model.InOutLogResp
import app.parking.request.ChangePassPaymentRequest
import app.parking.request.CreatePickRequest
import app.parking.request.RegisterPassAndCreatePickRequest
import app.parking.garrivex.NearGarriVexItemResp
import app.parking.garrivex.PurchaseGarriVexRequest
import app.parking.garrivex.GarriVexAvailableDatesResp
import app.parking.garrivex.GarriVexBillsRequest
import app.parking.garrivex.GarriVexBillsResp
import app.parking.garrivex.GarriVexEstimatedPriceResp
import app.parking.garrivex.GarriVexResp
import app.parking.garrivex.GarriVexWaitingRequest
import app.parking.garrivex.GarriVexWaitingResp
import app.parking.garrivex.UpdateGarriVexLicenseNumberRequest
import app.parking.garrivex.UpdateGarriVexPaymentRequest
import app.popup.FrontPopupResp
import parking.ParkingLotDetailResp as ParkingLotDetail
import parking7.ParkingLotInfo
import pick.CreatePickResp
import com.kakao.parking.data.model.ParkingPassUsageHistory
import parking7.PassGuide
import pass.request.RegisterPassRequest
import pass.dto.PassUserInfoResp
import pass.dto.RegisterPassResp
import parking.pick.ParkingLogRepository.ParkingLogCreatedPickRequest
import parking.pick.ParkingLogRepository.ParkingLogSelectRequest
import ticket.ChangePassToTicketRequest

interface GarriVexApi {

    /**
     * estimatedDay is appended to the given URL as the estimated_day query parameter; the caller
     * decides its format.
     */
    @GET
    suspend fun getGarriVexEstimatedPrice(@Url url: String, @Query("estimated_day") estimatedDay: String): GarriVexEstimatedPriceResp

    /**
     * Both cancellations are PUTs with no body, so only url selects what is cancelled; each
     * returns the resulting GarriVexResp.
     */
    @PUT
    suspend fun cancelGarriVex(@Url url: String): GarriVexResp

    @PUT
    suspend fun cancelGarriVexSubscription(@Url url: String): GarriVexResp

    @PUT
    suspend fun updateGarriVexPayment(@Url url: String, @Body param: UpdateGarriVexPaymentRequest): GarriVexResp

    @GET
    suspend fun getGarriVex(@Url url: String): GarriVexResp

    @GET
    suspend fun getSeasonTickets(@Url url: String): List<GarriVexResp>

    /**
     * state is passed as the state query parameter to filter the list; getGarriVexBill fetches one
     * bill whose identity is carried only by url.
     */
    @GET
    suspend fun getGarriVexBills(@Url url: String, @Query("state") state: String): List<GarriVexBillsResp>

    @GET
    suspend fun getGarriVexBill(@Url url: String): GarriVexBillsResp

    @POST
    suspend fun postGarriVexBills(@Url url: String, @Body request: GarriVexBillsRequest): GarriVexBillsResp

    @GET
    suspend fun getGarriVexAvailableDates(@Url url: String): GarriVexAvailableDatesResp

    @POST
    suspend fun purchaseGarriVex(@Url url: String, @Body param: PurchaseGarriVexRequest): GarriVexResp

    @GET
    suspend fun getGarriVexWaiting(@Url url: String): List<GarriVexWaitingResp>

    /**
     * No id parameter exists, so the parking lot id must already be part of url.
     */
    @GET
    suspend fun getGarriVexWaitingByParkingLotId(
        @Url url: String,
    ): List<GarriVexWaitingResp>

    @GET
    suspend fun getNearGarriVexItem(@Url url: String): List<NearGarriVexItemResp>

    @POST
    suspend fun postGarriVexWaiting(@Url url: String, @Body param: GarriVexWaitingRequest): GarriVexWaitingResp

    /**
     * The return type is Unit, so success means only that no exception was thrown; no response
     * body is converted.
     */
    @DELETE
    suspend fun deleteGarriVexWaiting(@Url url: String)

    @PUT
    suspend fun updateGarriVexLicenseNumber(@Url url: String, @Body param: UpdateGarriVexLicenseNumberRequest): GarriVexResp

    @GET
    suspend fun getAroundGarriVexItem(@Url url: String, @Query("origin") origin: String): List<NearGarriVexItemResp>

    @GET
    suspend fun getPassGuide(@Url url: String): List<PassGuide>

    @POST
    suspend fun registerPass(@Url url: String, @Body params: RegisterPassRequest): RegisterPassResp

    @POST
    suspend fun registerPassAndCreatePick(@Url url: String, @Body params: RegisterPassAndCreatePickRequest): CreatePickResp

    @POST
    suspend fun createPick(@Url url: String, @Body params: CreatePickRequest): CreatePickResp

    /**
     * verify_card defaults to false through a Kotlin default argument, so callers that omit it
     * still send verify_card=false rather than leaving the parameter out.
     */
    @GET
    suspend fun getPassUserInfo(
        @Url url: String,
        @Query(value = "verify_card") verifyCard: Boolean = false,
    ): List<PassUserInfoResp>

    @PUT
    suspend fun changePassPayment(@Url url: String, @Body params: ChangePassPaymentRequest)

    @DELETE
    suspend fun deletePass(@Url url: String)

    /**
     * origin is required; include-after-entering defaults to true, so it is sent as true unless
     * the caller passes false.
     */
    @GET
    suspend fun getInOutLogs(
        @Url url: String,
        @Query(value = "origin") origin: String,
        @Query(value = "include-after-entering") includeAfterEntering: Boolean = true,
    ): List<InOutLogResp>

    @PUT
    suspend fun changePassToTicket(@Url url: String, @Body request: ChangePassToTicketRequest)

    @GET
    suspend fun getParkingPassUsageHistory(
        @Url url: String
    ): ParkingPassUsageHistory

    /**
     * from is nullable, and Retrofit drops a null query value from the request, so passing null
     * sends no from parameter at all.
     */
    @GET
    suspend fun getParkingLotDetail(
        @Url url: String,
        @Query(value = "search-type") searchType: String,
        @Query(value = "enter-time") enterTime: String,
        @Query(value = "from") from: String?
    ): ParkingLotDetail

    /**
     * The map viewport is sent as a center point plus its top-left and bottom-right corners in
     * lat/lng. The nullable flags and from are left out when null. A null flag therefore sends no
     * filter, while false is sent explicitly.
     */
    @GET
    suspend fun getParkingLotInfo(
        @Url url: String,
        @Query(value = "center-lat") centerLat: Double,
        @Query(value = "center-lng") centerLng: Double,
        @Query(value = "left-top-lat") leftTopLat: Double,
        @Query(value = "left-top-lng") leftTopLng: Double,
        @Query(value = "right-bottom-lat") rightBottomLat: Double,
        @Query(value = "right-bottom-lng") rightBottomLng: Double,
        @Query(value = "search-type") searchType: String,
        @Query(value = "drag-map") dragMap: Boolean,
        @Query(value = "enter-time") enterTime: String,
        @Query(value = "public-service") publicService: Boolean?,
        @Query(value = "visit-discount-supported") visitDiscountSupported: Boolean?,
        @Query(value = "warn-mechanical") warnMechanical: Boolean?,
        @Query(value = "onsite") onsite: Boolean?,
        @Query(value = "from") from: String?
    ): List<ParkingLotInfo>

    @GET
    suspend fun getParkingFrontPopup(@Url url: String): FrontPopupResp

    /**
     * These logging posts carry the event in the request body and return nothing, but a failed
     * call still throws to the caller.
     */
    @POST
    suspend fun logForPickCreated(
        @Url url: String,
        @Body request: ParkingLogCreatedPickRequest
    )

    @POST
    suspend fun logForParkingLotSelected(
        @Url url: String,
        @Body request: ParkingLogSelectRequest
    )
}
