package app.garrivex.data

import app.parking.request.ChangePassPaymentRequest
import app.parking.request.CreatePickRequest
import app.parking.request.RegisterPassAndCreatePickRequest
import app.parking.garrivex.PurchaseGarriVexRequest
import app.parking.garrivex.GarriVexBillsRequest
import app.parking.garrivex.UpdateGarriVexLicenseNumberRequest
import app.parking.garrivex.UpdateGarriVexPaymentRequest
import parking.ParkingLotDetailResp as ParkingLotDetail
import parking7.ParkingLotInfo
import app.parking10.NearGarriVexItem
import app.popup3.FrontPopup
import app.garrivex.api.GarriVexApi
import coupon.model.CouponList
import coupon.mapper.toDomain
import pick.toDomain
import pass.mapper.toDomain
import pass.request.RegisterPassRequest
import parking.garrivex.ParkingPassApi
import parking7.CreatePickPrev
import parking7.InOutLog
import parking7.Pick
import parking7.RegisterPass
import parking7.GarriVex
import parking7.GarriVexAvailableDates
import parking7.GarriVexBills
import parking7.GarriVexEstimatedPrice
import parking7.GarriVexWaiting
import com.kakao.parking.data.model.ParkingPassUsageHistory
import parking7.PassGuide
import pass.dto.PassUserInfoResp
import popup.toDomain
import garrivex.mapper.toDomain
import ticket.ChangePassToTicketRequest
import inoutlog.mapper.toDomain

/**
 * Holds only the remote reference, so each result depends only on the arguments and on what the
 * remote returns.
 */
class GarriVexRepositoryImpl(
    private val remote: ParkingPassApi
) :GarriVexApi {
    override suspend fun getParkingFrontPopup(): FrontPopup {
        return remote.getParkingFrontPopup().toDomain()
    }

    /**
     * Lists are mapped one element at a time with map, which keeps the order and the length; an
     * empty remote list gives an empty result.
     */
    override suspend fun getAroundGarriVex(origin: String): List<NearGarriVexItem> {
        return remote.getAroundGarriVexItem(origin).map { it.toDomain() }
    }

    override suspend fun getInOutLogs(origin: String): List<InOutLog> {
        return remote.getInOutLogs(origin).map { it.toDomain() }
    }

    /**
     * Looks items up by an item id, whereas getAroundGarriVex looks them up by an origin string;
     * both map to the same NearGarriVexItem type.
     */
    override suspend fun getNearGarriVex(garriVexItemId: String): List<NearGarriVexItem> {
        return remote.getNearGarriVexItem(garriVexItemId).map { it.toDomain() }
    }

    override suspend fun getGarriVexWaiting(): List<GarriVexWaiting> {
        return remote.getGarriVexWaiting().map { it.toDomain() }
    }

    override suspend fun getGarriVexWaitingByParkingLotId(parkingLotId: Long): List<GarriVexWaiting> {
        return remote.getGarriVexWaitingByParkingLotId(parkingLotId).map { it.toDomain() }
    }

    /**
     * Returns the single created waiting entry, mapped the same way as the entries from the list
     * calls.
     */
    override suspend fun postGarriVexWaiting(
        parkingLotId: Long,
        garriVexItemId: Long
    ): GarriVexWaiting {
        return remote.postGarriVexWaiting(parkingLotId,garriVexItemId).toDomain()
    }

    /**
     * The remote's return value is not used, so the only sign that the deletion failed is an
     * exception propagating from the remote.
     */
    override suspend fun deleteGarriVexWaiting(waitingId: Int) {
        remote.deleteGarriVexWaiting(waitingId)
    }

    /**
     * Calls the remote's getPickIdByToken and maps that result to a Pick.
     */
    override suspend fun getCallIdByToken(token: String): Pick {
        return remote.getPickIdByToken(token).toDomain()
    }

    override suspend fun getGarriVex(token: String): GarriVex {
        return remote.getGarriVex(token).toDomain()
    }

    /**
     * This overload returns every bill as a list, while the overload taking a token returns one
     * mapped bill.
     */
    override suspend fun getGarriVexBills(): List<GarriVexBills> {
        return remote.getGarriVexBills().map { it.toDomain() }
    }

    override suspend fun getGarriVexBills(token: String): GarriVexBills {
        return remote.getGarriVexBills(token).toDomain()
    }

    override suspend fun postGarriVexBills(request: GarriVexBillsRequest): GarriVexBills {
        return remote.postGarriVexBills(request).toDomain()
    }

    override suspend fun getGarriVexAvailableDates(id: String): GarriVexAvailableDates {
        return remote.getGarriVexAvailableDates(id).toDomain()
    }

    /**
     * estimatedDay is passed on as the raw string, with no parsing or validation here.
     */
    override suspend fun getGarriVexEstimatedPrice(
        id: String,
        estimatedDay: String
    ): GarriVexEstimatedPrice {
        return remote.getGarriVexEstimatedPrice(id,estimatedDay).toDomain()
    }

    override suspend fun getSeasonTickets(): List<GarriVex> {
        return remote.getSeasonTickets().map { it.toDomain() }
    }

    /**
     * cancelGarriVex and cancelGarriVexSubscription call different remote methods, but both return
     * the GarriVex mapped from the remote's reply.
     */
    override suspend fun cancelGarriVex(token: String): GarriVex {
        return remote.cancelGarriVex(token).toDomain()
    }

    override suspend fun cancelGarriVexSubscription(token: String): GarriVex {
        return remote.cancelGarriVexSubscription(token).toDomain()
    }

    override suspend fun updateGarriVexLicenseNumber(
        token: String, updateGarriVexLicenseNumberRequest: UpdateGarriVexLicenseNumberRequest
    ): GarriVex {
        return remote.updateGarriVexLicenseNumber(token, updateGarriVexLicenseNumberRequest).toDomain()
    }

    override suspend fun updateGarriVexPayment(
        token: String, updateGarriVexPaymentRequest: UpdateGarriVexPaymentRequest
    ): GarriVex {
        return remote.updateGarriVexPayment(token, updateGarriVexPaymentRequest).toDomain()
    }

    override suspend fun purchaseGarriVex(purchaseGarriVexRequest: PurchaseGarriVexRequest): GarriVex {
        return remote.purchaseGarriVex(purchaseGarriVexRequest).toDomain()
    }

    /**
     * Returns Unit, so callers get no updated state and would have to re-fetch to see the change.
     */
    override suspend fun changePassToTicket(pickId: String, request: ChangePassToTicketRequest) {
        remote.changePassToTicket(pickId,request)
    }


    override suspend fun getParkingLotDetail(
        parkingLotId: Long, searchType: String, enterTime: String, from: String?
    ): ParkingLotDetail {
        return remote.getParkingLotDetail(parkingLotId, searchType, enterTime, from)
    }

    override suspend fun getParkingLotInfo(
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
        from: String?
    ): List<ParkingLotInfo> {
        // The fourteen arguments are forwarded by position in declaration order, so reordering
        // either signature could swap same-typed coordinates or flags without a compile error.
        return remote.getParkingLotInfo(
            centerLat, centerLng, leftTopLat, leftTopLng, rightBottomLat, rightBottomLng,
            searchType, dragMap, enterTime, publicService, visitDiscountSupported,
            warnMechanical, onsite, from
        )
    }

    override suspend fun getCoupons(
        verticalCode: String,
        groupId: String?,
        includeReservedStatus: Boolean?,
        callId: Int?,
        productId: String?
    ): CouponList {
        return remote.getCoupons(verticalCode, groupId, includeReservedStatus, callId, productId).toDomain()
    }

    override suspend fun getPassUserInfo(): List<PassUserInfoResp> {
        // This call and the next two return the remote's types directly, with no mapping step.
        return remote.getPassUserInfo()
    }

    override suspend fun getPassGuide(): List<PassGuide> {
        return remote.getPassGuide()
    }

    override suspend fun getParkingPassUsageHistory(): ParkingPassUsageHistory {
        return remote.getParkingPassUsageHistory()
    }

    override suspend fun createPick(createPickRequest: CreatePickRequest): CreatePickPrev {
        return remote.createPick(createPickRequest).toDomain()
    }

    override suspend fun changePassPayment(
        id: String,
        changePassPaymentRequest: ChangePassPaymentRequest
    ) {
        remote.changePassPayment(id, changePassPaymentRequest)
    }

    override suspend fun deletePass(id: String) {
        remote.deletePass(id)
    }

    /**
     * Performs registration and pick creation as a single remote call, unlike calling registerPass
     * and createPick one after the other.
     */
    override suspend fun registerPassAndCreatePick(registerPassAndCreatePickRequest: RegisterPassAndCreatePickRequest): CreatePickPrev {
        return remote.registerPassAndCreatePick(registerPassAndCreatePickRequest).toDomain()
    }

    override suspend fun registerPass(registerPassRequest: RegisterPassRequest): RegisterPass {
        return remote.registerPass(registerPassRequest).toDomain()
    }
}
