package parking.garrivex.api

import retrofit2.http.Body as a_2
import retrofit2.http.DELETE as b_2
import retrofit2.http.GET as f_2
import retrofit2.http.POST as o_2
import retrofit2.http.PUT as p_2
import retrofit2.http.Query as t
import retrofit2.http.Url as y_2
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

/**
 * Every call takes its full target as the url argument, so the caller builds the complete address,
 * including any IDs.
 */
interface GarriVexApi {

    /**
     * The day is sent as a string, so the caller decides its format.
     */
    @f_2
    suspend fun getGarriVexEstimatedPrice(@y_2 url: String, @t("estimated_day") estimatedDay: String): GarriVexEstimatedPriceResp

    @p_2
    suspend fun cancelGarriVex(@y_2 url: String): GarriVexResp

    @p_2
    suspend fun cancelGarriVexSubscription(@y_2 url: String): GarriVexResp

    @p_2
    suspend fun updateGarriVexPayment(@y_2 url: String, @a_2 param: UpdateGarriVexPaymentRequest): GarriVexResp

    @f_2
    suspend fun getGarriVex(@y_2 url: String): GarriVexResp

    /**
     * The response is a list, so an empty result means no tickets rather than an error.
     */
    @f_2
    suspend fun getSeasonTickets(@y_2 url: String): List<GarriVexResp>

    @f_2
    suspend fun getGarriVexBills(@y_2 url: String, @t("state") state: String): List<GarriVexBillsResp>

    @f_2
    suspend fun getGarriVexBill(@y_2 url: String): GarriVexBillsResp

    @o_2
    suspend fun postGarriVexBills(@y_2 url: String, @a_2 request: GarriVexBillsRequest): GarriVexBillsResp

    @f_2
    suspend fun getGarriVexAvailableDates(@y_2 url: String): GarriVexAvailableDatesResp

    @o_2
    suspend fun purchaseGarriVex(@y_2 url: String, @a_2 param: PurchaseGarriVexRequest): GarriVexResp

    @f_2
    suspend fun getGarriVexWaiting(@y_2 url: String): List<GarriVexWaitingResp>

    /**
     * The only argument is url, so despite the name the parking lot ID has to be included in that
     * url.
     */
    @f_2
    suspend fun getGarriVexWaitingByParkingLotId(
        @y_2 url: String,
    ): List<GarriVexWaitingResp>

    @f_2
    suspend fun getNearGarriVexItem(@y_2 url: String): List<NearGarriVexItemResp>

    @o_2
    suspend fun postGarriVexWaiting(@y_2 url: String, @a_2 param: GarriVexWaitingRequest): GarriVexWaitingResp

    /**
     * There is no return value, so only success or failure can be observed.
     */
    @b_2
    suspend fun deleteGarriVexWaiting(@y_2 url: String)

    @p_2
    suspend fun updateGarriVexLicenseNumber(@y_2 url: String, @a_2 param: UpdateGarriVexLicenseNumberRequest): GarriVexResp

    @f_2
    suspend fun getAroundGarriVexItem(@y_2 url: String, @t("origin") origin: String): List<NearGarriVexItemResp>

    @f_2
    suspend fun getPassGuide(@y_2 url: String): List<PassGuide>

    @o_2
    suspend fun registerPass(@y_2 url: String, @a_2 params: RegisterPassRequest): RegisterPassResp

    @o_2
    suspend fun registerPassAndCreatePick(@y_2 url: String, @a_2 params: RegisterPassAndCreatePickRequest): CreatePickResp

    @o_2
    suspend fun createPick(@y_2 url: String, @a_2 params: CreatePickRequest): CreatePickResp

    /**
     * If verifyCard is not given, false is sent under "verify_card".
     */
    @f_2
    suspend fun getPassUserInfo(
        @y_2 url: String,
        @t(value = "verify_card") verifyCard: Boolean = false,
    ): List<PassUserInfoResp>

    @p_2
    suspend fun changePassPayment(@y_2 url: String, @a_2 params: ChangePassPaymentRequest)

    @b_2
    suspend fun deletePass(@y_2 url: String)

    /**
     * If includeAfterEntering is not given, true is sent under "include-after-entering". Callers
     * who want to exclude those entries must pass false explicitly.
     */
    @f_2
    suspend fun getInOutLogs(
        @y_2 url: String,
        @t(value = "origin") origin: String,
        @t(value = "include-after-entering") includeAfterEntering: Boolean = true,
    ): List<InOutLogResp>

    @p_2
    suspend fun changePassToTicket(@y_2 url: String, @a_2 request: ChangePassToTicketRequest)

    @f_2
    suspend fun getParkingPassUsageHistory(
        @y_2 url: String
    ): ParkingPassUsageHistory

    /**
     * from may be null, while searchType and enterTime are required strings.
     */
    @f_2
    suspend fun getParkingLotDetail(
        @y_2 url: String,
        @t(value = "search-type") searchType: String,
        @t(value = "enter-time") enterTime: String,
        @t(value = "from") from: String?
    ): ParkingLotDetail

    /**
     * The map area is given by a center point and by its left-top and right-bottom corners, all as
     * Double. The last five filters are nullable, so callers may leave any of them unset.
     */
    @f_2
    suspend fun getParkingLotInfo(
        @y_2 url: String,
        @t(value = "center-lat") centerLat: Double,
        @t(value = "center-lng") centerLng: Double,
        @t(value = "left-top-lat") leftTopLat: Double,
        @t(value = "left-top-lng") leftTopLng: Double,
        @t(value = "right-bottom-lat") rightBottomLat: Double,
        @t(value = "right-bottom-lng") rightBottomLng: Double,
        @t(value = "search-type") searchType: String,
        @t(value = "drag-map") dragMap: Boolean,
        @t(value = "enter-time") enterTime: String,
        @t(value = "public-service") publicService: Boolean?,
        @t(value = "visit-discount-supported") visitDiscountSupported: Boolean?,
        @t(value = "warn-mechanical") warnMechanical: Boolean?,
        @t(value = "onsite") onsite: Boolean?,
        @t(value = "from") from: String?
    ): List<ParkingLotInfo>

    @f_2
    suspend fun getParkingFrontPopup(@y_2 url: String): FrontPopupResp

    @o_2
    suspend fun logForPickCreated(
        @y_2 url: String,
        @a_2 request: ParkingLogCreatedPickRequest
    )

    @o_2
    suspend fun logForParkingLotSelected(
        @y_2 url: String,
        @a_2 request: ParkingLogSelectRequest
    )
}
