/*
 * Wraps two HTTP client interfaces behind suspend functions for parking lots, passes, picks,
 * coupons and GarriVex items. Each method builds its endpoint URL from ParkingUrls, or ProductUrls
 * in the coupon case, puts path values such as ids and tokens into that URL, and passes the rest
 * through unchanged as separate arguments or a request body. The class keeps no state beyond the
 * two clients and enforces no call order. It has no try/catch, so any exception a client throws
 * reaches the caller unchanged.
 */
package parking.garrivex

import parking.garrivex.api.PickCouponApi
import parking.garrivex.api.GarriVexApi
import coupon.CouponListResponse
import app.inout.model.InOutLogResp
import parking.ParkingLotDetailResp as ParkingLotDetail
import parking7.ParkingLotInfo
import com.kakao.parking.data.model.ParkingPassUsageHistory
import parking7.PassGuide
import pass.request.RegisterPassRequest
import pass.dto.PassUserInfoResp
import pass.dto.RegisterPassResp
import pick.CreatePickResp
import pick.PickIdResp
import app.parking.request.ChangePassPaymentRequest
import app.parking.request.CreatePickRequest
import app.parking.request.RegisterPassAndCreatePickRequest
import app.popup.FrontPopupResp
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
import ticket.ChangePassToTicketRequest
import app.product.url.ParkingUrls
import app.product.url.ProductUrls

/**
 * Most methods go through api. Only getCoupons and getPickIdByToken use tApi, so moving an
 * endpoint between clients means changing both the client interface and the call here.
 */
class ParkingPassApi(
    private val api: GarriVexApi,
    private val tApi: PickCouponApi,
) {

    /**
     * The token is placed into the cancel URL, and the client's GarriVexResp is returned
     * unchanged. cancelGarriVexSubscription below uses the same token but a different URL helper.
     */
    suspend fun cancelGarriVex(token: String): GarriVexResp =
        api.cancelGarriVex(ParkingUrls.getUrlOfPutGarriVexCancel(token))

    suspend fun cancelGarriVexSubscription(token: String): GarriVexResp =
        api.cancelGarriVexSubscription(ParkingUrls.getUrlOfPutGarriVexUnSubscribe(token))

    /**
     * Uses a block body, so this returns Unit and whatever api.changePassPayment yields is not
     * passed back to the caller. changePassToTicket, deletePass and deleteGarriVexWaiting follow
     * the same pattern.
     */
    suspend fun changePassPayment(id: String, changePassPaymentRequest: ChangePassPaymentRequest) {
        api.changePassPayment(ParkingUrls.getUrlOfPutAutoPickUsersPaymentById(id), changePassPaymentRequest)
    }

    /**
     * pickId is placed into the URL built by getUrlOfPutChnageToTicket, and the request is sent as
     * the body.
     */
    suspend fun changePassToTicket(pickId: String, request: ChangePassToTicketRequest) {
        api.changePassToTicket(ParkingUrls.getUrlOfPutChnageToTicket(pickId), request)
    }

    /**
     * The URL helper takes no arguments, so everything about the new pick travels in
     * createPickRequest.
     */
    suspend fun createPick(createPickRequest: CreatePickRequest): CreatePickResp =
        api.createPick(ParkingUrls.getUrlOfPostPick(), createPickRequest)

    suspend fun deletePass(id: String) {
        api.deletePass(ParkingUrls.getUrlOfDeleteAutoPickUsersById(id))
    }

    /**
     * waitingId is an Int here, while the lookups by parking lot below take a Long parkingLotId.
     */
    suspend fun deleteGarriVexWaiting(waitingId: Int) {
        api.deleteGarriVexWaiting(ParkingUrls.getUrlOfDeleteGarriVexWaitingById(waitingId))
    }

    /**
     * origin travels as its own argument next to a fixed URL. getNearGarriVexItem instead puts an
     * item id into the URL and sends no origin.
     */
    suspend fun getAroundGarriVexItem(origin: String): List<NearGarriVexItemResp> =
        api.getAroundGarriVexItem(ParkingUrls.getUrlOfGetGarriVexItemsAround(), origin)

    /**
     * Only verticalCode shapes the URL. The four nullable filters are forwarded to tApi in this
     * exact order without any null checks, so whatever tApi does with a null is what the caller
     * gets.
     */
    suspend fun getCoupons(
        verticalCode: String,
        groupId: String?,
        includeReservedStatus: Boolean?,
        callId: Int?,
        productId: String?,
    ): CouponListResponse =
        tApi.getCoupons(
            ProductUrls.getUrlOfGetCouponsAvailable(verticalCode),
            groupId,
            includeReservedStatus,
            callId,
            productId,
        )

    /**
     * As with getAroundGarriVexItem, the URL is fixed and origin is the only value sent.
     */
    suspend fun getInOutLogs(origin: String): List<InOutLogResp> =
        api.getInOutLogs(ParkingUrls.getUrlOfGetInOutLogs(), origin)

    suspend fun getNearGarriVexItem(garriVexItemId: String): List<NearGarriVexItemResp> =
        api.getNearGarriVexItem(ParkingUrls.getUrlOfGetGarriVexItemsNear(garriVexItemId))

    suspend fun getParkingFrontPopup(): FrontPopupResp =
        api.getParkingFrontPopup(ParkingUrls.getUrlOfGetFrontPopup())

    /**
     * parkingLotId goes into the path, while searchType, enterTime and the nullable from are
     * forwarded by position. Reordering them here or in GarriVexApi would swap the two non-null
     * Strings without a compile error.
     */
    suspend fun getParkingLotDetail(
        parkingLotId: Long,
        searchType: String,
        enterTime: String,
        from: String?,
    ): ParkingLotDetail =
        api.getParkingLotDetail(
            ParkingUrls.getUrlOfGetParkingLotDetail(parkingLotId),
            searchType,
            enterTime,
            from,
        )

    /**
     * All six coordinates are Doubles passed by position, so reordering parameters here or in
     * GarriVexApi would silently swap latitude and longitude or box corners without a compile
     * error. Keep both signatures in the same order.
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
    ): List<ParkingLotInfo> =
        api.getParkingLotInfo(
            ParkingUrls.getUrlOfGetParkingLotInfo(),
            centerLat,
            centerLng,
            leftTopLat,
            leftTopLng,
            rightBottomLat,
            rightBottomLng,
            searchType,
            dragMap,
            enterTime,
            publicService,
            visitDiscountSupported,
            warnMechanical,
            onsite,
            from,
        )

    /**
     * Takes no arguments, so the URL is fixed. getPassGuide and getPassUserInfo below work the
     * same way.
     */
    suspend fun getParkingPassUsageHistory(): ParkingPassUsageHistory =
        api.getParkingPassUsageHistory(ParkingUrls.getUrlOfGetAutoPickUsersUsageHistory())

    suspend fun getPassGuide(): List<PassGuide> =
        api.getPassGuide(ParkingUrls.getUrlOfGetAutoPickUsersPassGuide())

    suspend fun getPassUserInfo(): List<PassUserInfoResp> =
        api.getPassUserInfo(ParkingUrls.getUrlOfGetAutoPickUsers())

    /**
     * The URL comes from ParkingUrls, but the call goes through tApi rather than api.
     */
    suspend fun getPickIdByToken(token: String): PickIdResp =
        tApi.getPickIdByToken(ParkingUrls.getUrlOfGetPickIdByToken(token))

    suspend fun getGarriVex(token: String): GarriVexResp =
        api.getGarriVex(ParkingUrls.getUrlOfGetGarriVexByToken(token))

    /**
     * The URL is built with getUrlOfGetGarriVexEstimatedDay from the same id that
     * getGarriVexEstimatedPrice uses. The dates returned here can supply its estimatedDay
     * argument.
     */
    suspend fun getGarriVexAvailableDates(id: String): GarriVexAvailableDatesResp =
        api.getGarriVexAvailableDates(ParkingUrls.getUrlOfGetGarriVexEstimatedDay(id))

    /**
     * Calls getGarriVexBill, singular, and returns one GarriVexBillsResp for the token.
     */
    suspend fun getGarriVexBills(token: String): GarriVexBillsResp =
        api.getGarriVexBill(ParkingUrls.getUrlOfGetGarriVexBillByToken(token))

    /**
     * id goes into the path and estimatedDay is sent as a separate argument. Its format is not
     * checked here.
     */
    suspend fun getGarriVexEstimatedPrice(id: String, estimatedDay: String): GarriVexEstimatedPriceResp =
        api.getGarriVexEstimatedPrice(ParkingUrls.getUrlOfGetGarriVexEstimatedPrice(id), estimatedDay)

    suspend fun getGarriVexWaiting(): List<GarriVexWaitingResp> =
        api.getGarriVexWaiting(ParkingUrls.getUrlOfGetGarriVexWaiting())

    /**
     * parkingLotId is placed into the URL from getUrlOfGetGarriVexWaitingById and yields a list.
     * getGarriVexWaiting above uses a fixed URL.
     */
    suspend fun getGarriVexWaitingByParkingLotId(parkingLotId: Long): List<GarriVexWaitingResp> =
        api.getGarriVexWaitingByParkingLotId(ParkingUrls.getUrlOfGetGarriVexWaitingById(parkingLotId))

    /**
     * Returns a list of the same GarriVexResp type that getGarriVex returns for a single token,
     * using the URL from getUrlOfGetGarriVex.
     */
    suspend fun getSeasonTickets(): List<GarriVexResp> =
        api.getSeasonTickets(ParkingUrls.getUrlOfGetGarriVex())

    suspend fun postGarriVexBills(request: GarriVexBillsRequest): GarriVexBillsResp =
        api.postGarriVexBills(ParkingUrls.getUrlOfPostGarriVexBills(), request)

    /**
     * The two ids are wrapped in GarriVexWaitingRequest by position, parkingLotId first.
     * Swapping the arguments at a call site still compiles, because both are Long.
     */
    suspend fun postGarriVexWaiting(parkingLotId: Long, garriVexItemId: Long): GarriVexWaitingResp =
        api.postGarriVexWaiting(
            ParkingUrls.getUrlOfPostGarriVexWaiting(),
            GarriVexWaitingRequest(parkingLotId, garriVexItemId),
        )

    /**
     * The whole purchase travels in the request body, and the created item comes back as
     * GarriVexResp.
     */
    suspend fun purchaseGarriVex(purchaseGarriVexRequest: PurchaseGarriVexRequest): GarriVexResp =
        api.purchaseGarriVex(ParkingUrls.getUrlOfPostGarriVex(), purchaseGarriVexRequest)

    suspend fun registerPass(registerPassRequest: RegisterPassRequest): RegisterPassResp =
        api.registerPass(ParkingUrls.getUrlOfPostAutoPickUsersRegister(), registerPassRequest)

    /**
     * A single request that does what registerPass and createPick otherwise do in two calls. It
     * returns only the CreatePickResp, not a RegisterPassResp.
     */
    suspend fun registerPassAndCreatePick(
        registerPassAndCreatePickRequest: RegisterPassAndCreatePickRequest,
    ): CreatePickResp =
        api.registerPassAndCreatePick(ParkingUrls.getUrlOfPostAutoPickUsersPick(), registerPassAndCreatePickRequest)

    /**
     * token is placed into the change-number URL, and the request object is the body.
     */
    suspend fun updateGarriVexLicenseNumber(
        token: String,
        updateGarriVexLicenseNumberRequest: UpdateGarriVexLicenseNumberRequest,
    ): GarriVexResp =
        api.updateGarriVexLicenseNumber(
            ParkingUrls.getUrlOfPutGarriVexChangeNumber(token),
            updateGarriVexLicenseNumberRequest,
        )

    /**
     * The URL comes from getUrlOfPostGarriVexPaymentByToken, and the payment change is sent as the
     * body. The updated item comes back as GarriVexResp.
     */
    suspend fun updateGarriVexPayment(
        token: String,
        updateGarriVexPaymentRequest: UpdateGarriVexPaymentRequest,
    ): GarriVexResp =
        api.updateGarriVexPayment(
            ParkingUrls.getUrlOfPostGarriVexPaymentByToken(token),
            updateGarriVexPaymentRequest,
        )

    /**
     * This no-argument overload lists bills and always sends the fixed filter "season_init". The
     * token overload above hits a different endpoint through getGarriVexBill, singular, and
     * returns one bill rather than a list.
     */
    suspend fun getGarriVexBills(): List<GarriVexBillsResp> =
        api.getGarriVexBills(ParkingUrls.getUrlOfGetGarriVexBills(), "season_init")
}
