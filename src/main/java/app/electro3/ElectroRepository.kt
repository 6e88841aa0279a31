/*
 * Wraps the ElectroApi client in suspend methods that fill in fixed request values, so callers
 * never pass them. The fixed values are the "CAR_ELECTRO" service code for payment and booking
 * calls, "WGS84" as the coordinate system for station, bookmark and proximity queries, and fixed
 * banner keys. Each method makes one api call and returns its result unchanged, or Unit for write
 * calls. No exception is caught here, so api failures reach the caller. The only state held is the
 * api and the service code.
 */
package app.electro3

import app.electro2.BookmarkElectroStationResp
import app.electro2.ElectroBookingDetailResp
import app.electro2.ElectroBookmarkRequest
import app.electro2.ElectroNearStationCountRespModel as ElectroNearStationCount
import app.electro2.ElectroNoticeResp as ElectroNotice
import app.electro2.BriteRioDeleteRequest
import app.electro2.BriteRioDetailResp
import app.electro2.BriteRioPaymentChangeRequest
import app.electro2.BriteRioRegisterRequest
import app.electro2.BriteRioResp
import app.electro2.ElectroPaymentRequest
import app.electro2.ElectroPrePayResp
import app.electro2.ElectroPutPrePayRequest
import app.electro2.ElectroReportDetailResp
import app.electro2.ElectroReviewRequest
import app.electro2.ElectroReviewResp as ElectroReviewResponse
import app.electro2.ElectroStationBookmarkRequest
import app.electro2.ElectroStationResp
import app.electro2.ElectroStationSearchFilterResp as ElectroStationSearchFilterResponse
import app.electro2.ElectroVerifyResultResp as ElectroVerifyResult
import app.electro2.ElectroWidgetResp as ElectroWidget
import app.electro2.EventBannerModel
import app.electro2.EventTopBannerModel
import app.electro2.UserInfoResp
import app.popup.FrontPopupResp
import electro.api.ElectroApi
import geo.Wgs84Coordinate

class ElectroRepository(val api: ElectroApi) {

    companion object

    /**
     * Sent as the first argument only by changePaymentMethod, getElectroBookingDetail and
     * payUnpaidList; the other endpoints take no service code.
     */
    private val serviceCode = "CAR_ELECTRO"
    suspend fun changeBriteRioPayment(passId: Int, request: BriteRioPaymentChangeRequest) {
        api.changeBriteRioPayment(passId, request)
    }

    suspend fun changePaymentMethod(electroPaymentRequest: ElectroPaymentRequest) {
        api.changePaymentMethod(serviceCode, electroPaymentRequest)
    }

    /**
     * Asking for WGS84 output keeps the returned station coordinates in the same system the query
     * methods below send.
     */
    suspend fun deleteBookmarkElectroStation(id: Int): List<BookmarkElectroStationResp> =
        api.deleteBookmarkElectroStation(id, outputCoordSystem = "WGS84")

    /**
     * Batch form of the single delete; ids go as a plain argument, not in a request body, and the
     * server's resulting list is returned.
     */
    suspend fun deleteBookmarkElectroStations(ids: List<Int>): List<BookmarkElectroStationResp> =
        api.deleteBookmarkElectroStations(ids, outputCoordSystem = "WGS84")

    suspend fun deleteBriteRio(passId: Int) {
        // The reason is built with its default constructor arguments, so callers cannot supply
        // one.
        api.deleteBriteRio(passId, BriteRioDeleteRequest(BriteRioDeleteRequest.Reason()))
    }

    suspend fun getBookmarkElectroStations(): List<BookmarkElectroStationResp> =
        api.getBookmarkElectroStations(outputCoordSystem = "WGS84")

    suspend fun getElectroBookingDetail(bookingId: Int): ElectroBookingDetailResp =
        api.getElectroBookingDetail(serviceCode, bookingId)

    /**
     * The banner endpoints take the separate lowercase key "car_electro", not serviceCode.
     */
    suspend fun getElectroEventBanners(): List<EventBannerModel> =
        api.getElectroEventBanners("car_electro")

    /**
     * The second argument "bg" is fixed, so callers always get that one variant of the top
     * banners.
     */
    suspend fun getElectroEventTopBanners(): List<EventTopBannerModel> =
        api.getElectroEventTopBanners("car_electro", "bg")

    suspend fun getElectroFrontPopup(): FrontPopupResp = api.getElectroFrontPopup()

    suspend fun getBriteRioList(): List<BriteRioDetailResp> =
        api.getBriteRioList()

    suspend fun getBriteRioStations(): List<ElectroStationResp> =
        api.getBriteRioStations()

    suspend fun getElectroReportList(): List<ElectroReportDetailResp> =
        api.getElectroReportList()

    suspend fun getElectroWidget(): ElectroWidget = api.getElectroWidget()

    /**
     * Only the input system is set, so lat and lng must already be WGS84; distance is forwarded as
     * given, in whatever unit the api expects.
     */
    suspend fun getNearStationCount(distance: Int, lat: Double, lng: Double): ElectroNearStationCount =
        api.getNearStationCount(
            distance = distance,
            inputCoordSystem = "WGS84",
            lat = lat,
            lng = lng
        )

    suspend fun getNotices(): List<ElectroNotice> =
        api.getElectroNotices()

    suspend fun getStationSearchFilter(): ElectroStationSearchFilterResponse = api.getStationSearchFilter()

    /**
     * Point search around one centre: the Wgs84Coordinate is split into lat and lng, and the
     * filter strings and paging values are forwarded unchanged.
     */
    suspend fun getStations(
        pageNo: Int,
        pageSize: Int,
        wgs84: Wgs84Coordinate,
        chargerType: String,
        publicType: String,
        distance: Int,
        naviPay: String,
        business: String
    ): List<ElectroStationResp> =
        api.getStations(
            inputCoordSystem = "WGS84",
            pageNo = pageNo,
            pageSize = pageSize,
            chargerType = chargerType,
            publicType = publicType,
            distance = distance,
            naviPay = naviPay,
            business = business,
            lat = wgs84.latitude,
            lng = wgs84.longitude,
            outputCoordSystem = "WGS84"
        )

    /**
     * Area search over the box from the top-left corner to the bottom-right corner. The output
     * parameter is forwarded separately from outputCoordSystem, which stays WGS84.
     */
    suspend fun getStationsV2(
        topLeftLat: Double,
        topLeftLng: Double,
        bottomRightLat: Double,
        bottomRightLng: Double,
        pageNo: Int,
        pageSize: Int,
        chargerType: String,
        output: String,
        publicType: String,
        distance: Int,
        naviPay: String,
        business: String
    ): List<ElectroStationResp> =
        api.getStationsV2(
            topLeftLat = topLeftLat,
            topLeftLng = topLeftLng,
            bottomRightLat = bottomRightLat,
            bottomRightLng = bottomRightLng,
            inputCoordSystem = "WGS84",
            outputCoordSystem = "WGS84",
            pageNo = pageNo,
            pageSize = pageSize,
            chargerType = chargerType,
            output = output,
            publicType = publicType,
            distance = distance,
            naviPay = naviPay,
            business = business
        )

    suspend fun getUserInfo(): UserInfoResp = api.getUserInfo()

    suspend fun getVerifyResultByCode(code: String): ElectroVerifyResult =
        api.getVerifyResultByCode(code)

    suspend fun payUnpaidList(electroPaymentRequest: ElectroPaymentRequest) {
        api.payUnpaidList(serviceCode, electroPaymentRequest)
    }

    suspend fun postBriteRioRegister(briteRioRegisterRequest: BriteRioRegisterRequest): BriteRioResp =
        api.postBriteRioRegister(briteRioRegisterRequest)

    suspend fun postElectroReview(request: ElectroReviewRequest): ElectroReviewResponse =
        api.postElectroReview(request)

    /**
     * Delegates to api.putPrepay; the api method name is spelled differently from this one.
     */
    suspend fun putPrePay(electroPutPrePayRequest: ElectroPutPrePayRequest): ElectroPrePayResp =
        api.putPrepay(electroPutPrePayRequest)

    suspend fun updateBookmarkElectroStation(id: Int): List<BookmarkElectroStationResp> =
        api.updateBookmarkElectroStation(id, outputCoordSystem = "WGS84")

    /**
     * Unlike the batch delete, the ids and output system travel together in an
     * ElectroBookmarkRequest body.
     */
    suspend fun updateBookmarkElectroStations(ids: List<Int>): List<BookmarkElectroStationResp> =
        api.updateBookmarkElectroStations(ElectroBookmarkRequest(outputCoordSystem = "WGS84", ids))

    /**
     * The nullable id is placed into the request as given, so a null id is sent to the server as
     * well.
     */
    suspend fun updateElectroStationBookmarkHome(id: Int?) {
        api.updateElectroStationBookmarkHome(ElectroStationBookmarkRequest("WGS84", id))
    }

    suspend fun updateElectroStationBookmarkWork(id: Int?) {
        // Same request shape as the home bookmark, sent to the work endpoint instead.
        api.updateElectroStationBookmarkWork(ElectroStationBookmarkRequest("WGS84", id))
    }
}
