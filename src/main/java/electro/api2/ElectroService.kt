/*
 * Declares the suspend operations for electric charging: recent station searches, bookmarks,
 * station queries and search filters, bookings, reviews, reports, notices, banners and popups,
 * payments and prepayment, and BriteRio passes. Every member is a suspend function, so callers
 * must invoke it from a coroutine. Request objects go in, and results come back as model types
 * from several packages. The interface keeps no state of its own.
 */
package electro.api2

import app.electro2.BookmarkElectroStationResp
import app.electro2.ElectroBookingDetailResp
import app.electro2.BriteRioPaymentChangeRequest
import app.electro2.BriteRioRegisterRequest
import app.electro2.ElectroPutPrePayRequest
import app.electro2.ElectroReviewRequest
import app.electro2.ElectroStationResp
import app.electro2.ElectroStationSearchFilterResp as ElectroStationSearchFilterResponse
import app.electro2.ElectroVerifyResultResp as ElectroVerifyResult
import app.electro5.BookmarkElectroStation
import app.electro5.ElectroCar
import app.electro5.ElectroNearStationCountResp
import app.electro5.ElectroNotice
import app.electro5.ElectroPayment
import app.electro5.ElectroPrePay
import app.electro5.ElectroReview
import app.electro5.ElectroStationSearchFilter
import app.electro5.ElectroWidget
import app.electro5.EventBanner2
import app.electro5.EventTopBanner
import app.electro5.RecentSearchElectroStation
import app.popup3.FrontPopup
import app.report.ElectroReportDetail
import charging.UserInfo
import briterio.BriteRio
import briterio.BriteRioDetail
import briterio.BriteRioStation
import geo.Wgs84Coordinate

interface ElectroService {
    suspend fun saveRecentSearchElectroStation(station: RecentSearchElectroStation)
    suspend fun deleteRecentSearchElectroStationsByIds(ids: List<Int>)
    suspend fun getRecentSearchElectroStations(): List<RecentSearchElectroStation>
    suspend fun getBookmarkElectroStations(): List<BookmarkElectroStation>

    /**
     * Takes a list of station ids and returns the resulting list as BookmarkElectroStation, the
     * same type that getBookmarkElectroStations returns.
     */
    suspend fun updateBookmarkElectroStations(ids: List<Int>): List<BookmarkElectroStation>

    suspend fun updateBookmarkElectroStation(id: Int): List<BookmarkElectroStation>

    /**
     * The delete calls return BookmarkElectroStationResp rather than BookmarkElectroStation, so
     * their result cannot be used as the update calls' list without mapping.
     */
    suspend fun deleteBookmarkElectroStations(stationIds: List<Int>): List<BookmarkElectroStationResp>
    suspend fun deleteBookmarkElectroStation(id: Int): List<BookmarkElectroStationResp>
    /**
     * The result is nullable, so callers must handle a missing widget.
     */
    suspend fun getElectroWidget(): ElectroWidget?
    suspend fun getElectroReportList(): List<ElectroReportDetail>
    suspend fun getElectroBookingDetail(booingId: Int): ElectroBookingDetailResp
    suspend fun postElectroReview(request: ElectroReviewRequest): ElectroReview
    suspend fun deleteBriteRio(passId: Int)
    suspend fun postBriteRioRegister(briteRioRegisterRequest: BriteRioRegisterRequest): BriteRio
    suspend fun getBriteRioStations(): List<BriteRioStation>
    suspend fun getBriteRioList(): List<BriteRioDetail>
    suspend fun getElectroNotices(): List<ElectroNotice>
    suspend fun getElectroEventBanners(): List<EventBanner2>
    suspend fun getElectroEventTopBanners(): List<EventTopBanner>
    suspend fun getElectroFrontPopup(): FrontPopup

    /**
     * Searches around one Wgs84Coordinate within a distance and pages the results by pageNo and
     * pageSize. Filters such as chargerType, output, naviPay and business are plain strings.
     */
    suspend fun getStations(
        pageNo: Int, pageSize: Int, wgs84: Wgs84Coordinate,
        chargerType: String, output: String, distance: Int, naviPay: String,
        business: String,
    ): List<ElectroStationResp>

    /**
     * Unlike getStations, the area is a box given by its top-left and bottom-right corners as
     * separate latitude and longitude values, and a sortBy string is added.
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
        sortBy: String,
        distance: Int,
        naviPay: String,
        business: String,
    ): List<ElectroStationResp>

    suspend fun getVerifyResultByCode(code: String): ElectroVerifyResult

    suspend fun getStationSearchFilter(): ElectroStationSearchFilterResponse
    /**
     * The car may be null, and the result is still non-null.
     */
    suspend fun getGeneratedStationSearchFilter(car: ElectroCar?): ElectroStationSearchFilter
    suspend fun getUserInfo(): UserInfo
    suspend fun getNearStationCount(distance: Int, lat: Double, lng: Double): ElectroNearStationCountResp
    suspend fun changePaymentMethod(electroPayment: ElectroPayment)

    suspend fun payUnpaidList(electroPayment: ElectroPayment)
    suspend fun putPrePay(electroPutPrePayRequest: ElectroPutPrePayRequest): ElectroPrePay

    /**
     * The pass is keyed by the same passId that deleteBriteRio takes.
     */
    suspend fun changeBriteRioPayment(passId: Int, request: BriteRioPaymentChangeRequest)
    /**
     * Unlike the other bookmark calls, these take a nullable id.
     */
    suspend fun updateElectroBookmarkStationHome(id: Int?)
    suspend fun updateElectroBookmarkStationWork(id: Int?)
}
