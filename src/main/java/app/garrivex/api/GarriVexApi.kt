/*
 * Declares the suspending operations for parking lots, GarriVex items, passes, picks, coupons,
 * bills, in/out logs and waiting entries; every member is a suspend function, so each must be
 * called from a coroutine. Several GarriVex operations name an existing item by a token string and
 * return a GarriVex, while the pass and pick creation calls return RegisterPass or CreatePickPrev.
 * The interface holds no state and fixes no call order itself.
 */
package app.garrivex.api

import app.parking.request.ChangePassPaymentRequest
import app.parking.request.CreatePickRequest
import app.parking.request.RegisterPassAndCreatePickRequest
import app.parking.garrivex.PurchaseGarriVexRequest
import app.parking.garrivex.GarriVexBillsRequest
import app.parking.garrivex.UpdateGarriVexLicenseNumberRequest
import app.parking.garrivex.UpdateGarriVexPaymentRequest
import app.parking10.NearGarriVexItem
import parking.ParkingLotDetailResp as ParkingLotDetail
import parking7.ParkingLotInfo
import app.popup3.FrontPopup
import coupon.model.CouponList
import com.kakao.parking.data.model.ParkingPassUsageHistory
import parking7.PassGuide
import pass.request.RegisterPassRequest
import pass.dto.PassUserInfoResp
import parking7.CreatePickPrev
import parking7.InOutLog
import parking7.Pick
import parking7.RegisterPass
import parking7.GarriVex
import parking7.GarriVexAvailableDates
import parking7.GarriVexBills
import parking7.GarriVexEstimatedPrice
import parking7.GarriVexWaiting
import ticket.ChangePassToTicketRequest

interface GarriVexApi {

    /**
     * Fetches one lot by id; searchType and enterTime are required strings, and from is the only
     * nullable argument.
     */
    suspend fun getParkingLotDetail(
        parkingLotId: Long,
        searchType: String,
        enterTime: String,
        from: String?,
    ): ParkingLotDetail

    /**
     * The visible map area is described twice, as a centre point and as top-left and bottom-right
     * corners; the five trailing nullable arguments may be passed as null.
     */
    suspend fun getParkingLotInfo(
        centerLat: Double,
        centerLng: Double,
        leftTopLat: Double,
        leftTopLng: Double,
        rightBottomLat: Double,
        rightBottomLng: Double,
        searchType: String,
        dragMap: Boolean,
        enterTime: String,
        publicService: Boolean?,
        visitDiscountSupported: Boolean?,
        warnMechanical: Boolean?,
        onsite: Boolean?,
        from: String?,
    ): List<ParkingLotInfo>

    suspend fun getSeasonTickets(): List<GarriVex>

    suspend fun getCallIdByToken(token: String): Pick

    /**
     * 정기권 구매
     */
    suspend fun purchaseGarriVex(
        purchaseGarriVexRequest: PurchaseGarriVexRequest,
    ): GarriVex

    /**
     * 정기권 취소
     */
    suspend fun cancelGarriVex(
        token: String,
    ): GarriVex

    /**
     * 정기권 구독 취소
     */
    suspend fun cancelGarriVexSubscription(
        token: String,
    ): GarriVex

    /**
     * 라이선스 번호 수정 요청
     */
    suspend fun updateGarriVexLicenseNumber(
        token: String,
        updateGarriVexLicenseNumberRequest: UpdateGarriVexLicenseNumberRequest,
    ): GarriVex

    /**
     * Takes one combined request and returns the same CreatePickPrev type as createPick below.
     */
    suspend fun registerPassAndCreatePick(
        registerPassAndCreatePickRequest: RegisterPassAndCreatePickRequest,
    ): CreatePickPrev

    suspend fun getPassUserInfo(): List<PassUserInfoResp>

    suspend fun getGarriVex(
        token: String,
    ): GarriVex

    /**
     * Returns Unit, so the caller receives no result object.
     */
    suspend fun changePassToTicket(
        pickId: String,
        request: ChangePassToTicketRequest,
    )

    /**
     * 정기권 결제수단 수정
     */
    suspend fun updateGarriVexPayment(
        token: String,
        updateGarriVexPaymentRequest: UpdateGarriVexPaymentRequest,
    ): GarriVex

    /**
     * Looks up nearby items by a string item id, while getAroundGarriVex below takes an origin
     * string and returns the same item type.
     */
    suspend fun getNearGarriVex(
        garriVexItemId: String
    ): List<NearGarriVexItem>

    /**
     * Only verticalCode is required; the group, reserved-status, callId and productId filters are
     * nullable.
     */
    suspend fun getCoupons(
        verticalCode: String,
        groupId: String?,
        includeReservedStatus: Boolean?,
        callId: Int?,
        productId: String?,
    ): CouponList

    /**
     * 출입 기록
     */
    suspend fun getInOutLogs(
        origin: String,
    ): List<InOutLog>

    suspend fun getPassGuide(): List<PassGuide>

    suspend fun getParkingPassUsageHistory(): ParkingPassUsageHistory

    suspend fun getParkingFrontPopup(): FrontPopup

    suspend fun getAroundGarriVex(origin: String): List<NearGarriVexItem>

    suspend fun postGarriVexBills(request: GarriVexBillsRequest): GarriVexBills

    /**
     * Overloaded: without arguments it returns a list of bills, while the token overload below
     * returns a single GarriVexBills.
     */
    suspend fun getGarriVexBills(): List<GarriVexBills>

    suspend fun getGarriVexBills(token: String): GarriVexBills

    suspend fun getGarriVexWaiting(): List<GarriVexWaiting>

    suspend fun getGarriVexWaitingByParkingLotId(parkingLotId: Long): List<GarriVexWaiting>

    /**
     * Ids here are Long, but deleteGarriVexWaiting takes its waitingId as Int.
     */
    suspend fun postGarriVexWaiting(
        parkingLotId: Long,
        garriVexItemId: Long,
    ): GarriVexWaiting

    suspend fun deleteGarriVexWaiting(waitingId: Int)

    suspend fun getGarriVexAvailableDates(id: String): GarriVexAvailableDates

    suspend fun registerPass(
        registerPassRequest: RegisterPassRequest,
    ): RegisterPass

    /**
     * Like changePassPayment below, this is keyed by a string id and returns Unit.
     */
    suspend fun deletePass(id: String)

    suspend fun changePassPayment(
        id: String,
        changePassPaymentRequest: ChangePassPaymentRequest,
    )

    suspend fun createPick(
        createPickRequest: CreatePickRequest,
    ): CreatePickPrev

    /**
     * The day to estimate for is passed as a string, not a date type.
     */
    suspend fun getGarriVexEstimatedPrice(
        id: String,
        estimatedDay: String,
    ): GarriVexEstimatedPrice
}
