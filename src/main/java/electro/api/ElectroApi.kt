/*
 * Declares the Retrofit endpoints for the electric-vehicle charging features. These cover the
 * widget and user info, station lists by radius or map bounds, bookmarks including home and work,
 * bookings and payments under a product code path, prepayment, notices and banners, charging
 * passes, the front popup, code verification, and reviews. Every method is a suspend function, so
 * it must be called from a coroutine. Retrofit throws when the response is non-2xx or its body
 * cannot be converted. Methods with no declared return type parse no response body.
 */
package electro.api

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
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A path starting with a slash is resolved against the host of the base URL, and any base path is
 * dropped. Coordinate systems have no defaults here, so each call names its input and output
 * systems. Station and count queries send longitude as x and latitude as y. The ids list in
 * deleteBookmarkElectroStations is sent as one repeated ids query parameter per element. Each
 * bookmark update and delete call returns a list of bookmark responses.
 */
interface ElectroApi {
    /**
     * 전기차 위젯 정보를 가져옵니다.
     */
    @GET("/api/v1/electro/widget")
    suspend fun getElectroWidget(): ElectroWidget

    /**
     * 사용자 전기차 정보를 반환
     */
    @GET("/api/v1/electro/user")
    suspend fun getUserInfo(): UserInfoResp

    /**
     * 전기차 충전소 리스트 가져오기
     */
    @GET("/api/v1/electro/stations")
    suspend fun getStations(
        @Query("input_coord_system") inputCoordSystem: String,
        @Query("output_coord_system") outputCoordSystem: String,
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int,
        @Query("x") lng: Double,
        @Query("y") lat: Double,
        @Query("chger_type") chargerType: String,
        @Query("public") publicType: String,
        @Query("distance") distance: Int,
        @Query("navipay_yn") naviPay: String,
        @Query("busi_list") business: String
    ): List<ElectroStationResp>

    /**
     * 지도의 left top, right bottom 기반으로 전기차 충전소 리스트(meta-stations)를 가져옵니다.
     */
    @GET("/api/v2/electro/meta-stations")
    suspend fun getStationsV2(
        @Query("top_left_lati") topLeftLat: Double,
        @Query("top_left_longi") topLeftLng: Double,
        @Query("bottom_right_lati") bottomRightLat: Double,
        @Query("bottom_right_longi") bottomRightLng: Double,
        @Query("input_coord_system") inputCoordSystem: String,
        @Query("output_coord_system") outputCoordSystem: String,
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int,
        @Query("chger_type") chargerType: String,
        @Query("output") output: String,
        @Query("public") publicType: String,
        @Query("distance") distance: Int,
        @Query("navipay_yn") naviPay: String,
        @Query("busi_list") business: String
    ): List<ElectroStationResp>

    /**
     * 충전소 북마크 수정
     */
    @POST("/api/v1/electro/bookmarks")
    suspend fun updateBookmarkElectroStations(
        @Body electroBookmarkRequest: ElectroBookmarkRequest
    ): List<BookmarkElectroStationResp>

    /**
     * Id 기반 충전소 북마크 수정
     */
    @POST("/api/v1/electro/bookmarks/{id}")
    suspend fun updateBookmarkElectroStation(
        @Path("id") id: Int,
        @Query("output_coord_system") outputCoordSystem: String
    ): List<BookmarkElectroStationResp>

    /**
     * 충전소 북마크 가져오기
     */
    @GET("/api/v1/electro/bookmarks")
    suspend fun getBookmarkElectroStations(
        @Query("output_coord_system") outputCoordSystem: String
    ): List<BookmarkElectroStationResp>

    /**
     * Id 기반 북마크 삭제
     */
    @DELETE("/api/v1/electro/bookmarks/{id}")
    suspend fun deleteBookmarkElectroStation(
        @Path("id") id: Int,
        @Query("output_coord_system") outputCoordSystem: String
    ): List<BookmarkElectroStationResp>

    /**
     * Id 기반 북마크 삭제(Array)
     */
    @DELETE("/api/v1/electro/bookmarks")
    suspend fun deleteBookmarkElectroStations(
        @Query("ids") ids: List<Int>,
        @Query("output_coord_system") outputCoordSystem: String
    ): List<BookmarkElectroStationResp>

    /**
     * 주변 전기차 충전소 개수 가져오기
     */
    @GET("/api/v1/electro/stations/count")
    suspend fun getNearStationCount(
        @Query("distance") distance: Int,
        @Query("input_coord_system") inputCoordSystem: String,
        @Query("y") lat: Double,
        @Query("x") lng: Double
    ): ElectroNearStationCount

    // 집 좌표 업데이트
    @POST("/api/v1/electro/bookmarks/home")
    suspend fun updateElectroStationBookmarkHome(
        @Body request: ElectroStationBookmarkRequest
    )

    // 회사 좌표 업데이트
    @POST("/api/v1/electro/bookmarks/work")
    suspend fun updateElectroStationBookmarkWork(
        @Body request: ElectroStationBookmarkRequest
    )

    /**
     * 결제 수단 변경하기
     */
    @PUT("/api/v1/calls/{product_code}/payment")
    suspend fun changePaymentMethod(
        @Path("product_code") productCode: String,
        @Body electroPaymentRequest: ElectroPaymentRequest
    )

    /**
     * 미수납 금결제 하기
     */
    @POST("/api/v1/calls/{product_code}/unpaid")
    suspend fun payUnpaidList(
        @Path("product_code") productCode: String,
        @Body electroPaymentRequest: ElectroPaymentRequest
    )

    /**
     * 전기차 예약 상세 정보 가져오기
     */
    @GET("/api/v1/calls/{product_code}/{id}")
    suspend fun getElectroBookingDetail(
        @Path("product_code") productCode: String,
        @Path("id") bookingId: Int
    ): ElectroBookingDetailResp

    /**
     * 충전소 검색 필터 가져오기
     */
    @GET("/api/v1/electro/search-filter")
    suspend fun getStationSearchFilter(): ElectroStationSearchFilterResponse

    /**
     * 사전 결제 하기
     */
    @PUT("/api/v1/electro/prepay")
    suspend fun putPrepay(
        @Body electroPutPrePayRequest: ElectroPutPrePayRequest
    ): ElectroPrePayResp

    // 전기차 공지사항 리스트 가져오기
    @GET("/api/v1/electro/notices")
    suspend fun getElectroNotices(): List<ElectroNotice>

    // 전기차 이벤트 배너 리스트
    @GET("/api/v1/ad/{app_name}/event-banners")
    suspend fun getElectroEventBanners(
        @Path("app_name") appName: String
    ): List<EventBannerModel>

    // 전기차 이벤트 탑 배너 리스트
    @GET("/api/v1/ad/{app_name}/home-top-banners")
    suspend fun getElectroEventTopBanners(
        @Path("app_name") appName: String,
        @Query("kind") kind: String
    ): List<EventTopBannerModel>


    /**
     * 전기차 정기권 충전소 리스트 가져오기
     */
    @GET("/api/v1/electro/charging/pass/live")
    suspend fun getBriteRioStations() : List<ElectroStationResp>

    /**
     * 전기차 정기권 결제 변경
     */
    @PUT("/api/v1/electro/charging/pass/{id}")
    suspend fun changeBriteRioPayment(
        @Path("id") passId: Int,
        @Body request: BriteRioPaymentChangeRequest
    )

    /**
     * 전기차 정기권 신청
     */
    @POST("/api/v1/electro/charging/pass")
    suspend fun postBriteRioRegister(@Body briteRioRegisterRequest: BriteRioRegisterRequest) : BriteRioResp

    /**
     * 전기차 정기권 해지
     */
    @PUT("/api/v1/electro/charging/pass/{id}/unsubscribe")
    suspend fun deleteBriteRio(
        @Path("id") passId: Int,
        @Body request: BriteRioDeleteRequest
    )

    // 전기차 정기권 리스트 가져오기
    @GET("/api/v1/electro/charging/pass/list")
    suspend fun getBriteRioList() : List<BriteRioDetailResp>

    // 전기차 프론트 팝업 가져오기
    @GET("/api/v1/front-popup/ELECTRO")
    suspend fun getElectroFrontPopup(): FrontPopupResp

    // 코드 기반 검증
    @GET("/api/v1/electro/verify")
    suspend fun getVerifyResultByCode(@Query("code") code: String): ElectroVerifyResult

    // 제보하기 기능
    @POST("/proxy/electro/api/gateway/v1/reviews")
    suspend fun postElectroReview(
        @Body request: ElectroReviewRequest
    ): ElectroReviewResponse

    // 제보 리스트 가져오기
    @GET("/proxy/electro/api/gateway/v1/reviews/reports")
    suspend fun getElectroReportList(): List<ElectroReportDetailResp>

}
