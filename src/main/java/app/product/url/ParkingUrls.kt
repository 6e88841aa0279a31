/*
 * Builds the relative request paths for the parking features: ticket purchase and barcode,
 * auto-payment users, lot search, detail and occupancy, popups and season tickets. Each function
 * returns a plain String and sends no request. Most functions choose between two path families
 * using one flag cached from AppRuntime. In the naviApp family the path usually just drops the
 * leading "/parking" segment. Some endpoints move to an "/api/v1/parking/..." form with hyphenated
 * names or swap the order of the proxy and parking segments. Several season-ticket and token
 * functions near the end return a single fixed path whatever the flag is.
 */
package app.product.url

import app.runtime.AppRuntime

object ParkingUrls {

    /**
     * This value is read only once, when the object is first accessed, and every branching
     * function below reuses it. If the runtime flag changes later, the paths returned here do not
     * change. AppRuntime.delegate.app must therefore be usable by the time any code first touches
     * ParkingUrls.
     */
    private val naviApp = AppRuntime.delegate.app.isNaviApp

    /**
     * This shows the common pattern: the two branches differ only by the "/parking" prefix. With
     * naviApp true the result is "/proxy/roadsterlin/v1/in-out-logs", and with naviApp false it is
     * "/parking/proxy/roadsterlin/v1/in-out-logs".
     */
    fun getUrlOfGetInOutLogs() = if (naviApp) {
        "/proxy/roadsterlin/v1/in-out-logs"
    } else {
        "/parking/proxy/roadsterlin/v1/in-out-logs"
    }

    /**
     * This is the v1 lot search. getUrlOfGetParkingLotInfo returns the v2 search path in the same
     * two forms.
     */
    fun getUrlOfGetSearch() = if (naviApp) {
        "/proxy/roadsterlin/v1/parking-lots/search"
    } else {
        "/parking/proxy/roadsterlin/v1/parking-lots/search"
    }

    /**
     * This follows the prefix-only pattern; only the "request-products" segment differs from its
     * neighbours.
     */
    fun getUrlOfProductRequest() = if (naviApp) {
        "/proxy/roadsterlin/v1/request-products"
    } else {
        "/parking/proxy/roadsterlin/v1/request-products"
    }

    /**
     * Here the branches point to unrelated endpoints rather than a prefixed pair. The non-navi
     * path already carries a query string (screen=PARKING_T_HOME), so any further parameter added
     * to it must start with '&', not '?'.
     */
    fun getUrlOfGetFrontPopup() = if (naviApp) {
        "/api/v1/front-popup/PARKING"
    } else {
        "/promotion/front_popups?screen=PARKING_T_HOME"
    }

    /**
     * This follows the prefix-only pattern under the auto-pick-users resource;
     * getUrlOfGetPassDiscount is its sibling path.
     */
    fun getUrlOfGetAutoPickUsersPassGuide() = if (naviApp) {
        "/proxy/roadsterlin/v1/auto-pick-users/parking-pass-guide"
    } else {
        "/parking/proxy/roadsterlin/v1/auto-pick-users/parking-pass-guide"
    }

    /**
     * The Int id is placed into the path as is. For example, id 42 with naviApp true gives
     * "/proxy/roadsterlin/v1/parking-lots/42/in-use-popup". The occupancy functions below take a
     * Long for the same path position.
     */
    fun getUrlOfGetParkingLotInfoDialog(id: Int) = if (naviApp) {
        "/proxy/roadsterlin/v1/parking-lots/$id/in-use-popup"
    } else {
        "/parking/proxy/roadsterlin/v1/parking-lots/$id/in-use-popup"
    }

    /**
     * The name lacks the getUrlOf prefix, but the function builds the path in the same way. For
     * example, lot 1001 with naviApp false gives
     * "/parking/proxy/roadsterlin/v1/parking-lots/1001/occupancy".
     */
    fun getParkingLotOccupancy(parkingLotId: Long) = if (naviApp) {
        "/proxy/roadsterlin/v1/parking-lots/$parkingLotId/occupancy"
    } else {
        "/parking/proxy/roadsterlin/v1/parking-lots/$parkingLotId/occupancy"
    }

    /**
     * This is the occupancy path from the previous function with "/predict" appended, so both
     * resolve under the same lot id.
     */
    fun getParkingLotOccupancyPredict(parkingLotId: Long) = if (naviApp) {
        "/proxy/roadsterlin/v1/parking-lots/$parkingLotId/occupancy/predict"
    } else {
        "/parking/proxy/roadsterlin/v1/parking-lots/$parkingLotId/occupancy/predict"
    }

    /**
     * Unlike the neighbouring auto-pick-users paths, the navi branch here leaves the roadsterlin
     * proxy for "/api/v1/parking/auto-pick-users". The non-navi branch keeps the proxy form.
     */
    fun getUrlOfGetAutoPickUsers() = if (naviApp) {
        "/api/v1/parking/auto-pick-users"
    } else {
        "/parking/proxy/roadsterlin/v1/auto-pick-users"
    }

    /**
     * This follows the prefix-only pattern for the usage-history sub-resource.
     */
    fun getUrlOfGetAutoPickUsersUsageHistory() = if (naviApp) {
        "/proxy/roadsterlin/v1/auto-pick-users/usage-history"
    } else {
        "/parking/proxy/roadsterlin/v1/auto-pick-users/usage-history"
    }

    /**
     * carId is inserted without any escaping. A value containing '/' or '?' would change the
     * path's shape instead of staying one segment.
     */
    fun getUrlOfGetAutoPickUsersRegisterCheckCar(carId: String) = if (naviApp) {
        "/proxy/roadsterlin/v1/auto-pick-users/register-check/car/$carId"
    } else {
        "/parking/proxy/roadsterlin/v1/auto-pick-users/register-check/car/$carId"
    }

    /**
     * The branches differ in more than the prefix. The navi form uses hyphenated
     * "auto-pick-users/{id}/payment", while the other uses underscored
     * "auto_pick_users/{id}/change_payment". For example, id "5" gives either
     * "/api/v1/parking/auto-pick-users/5/payment" or
     * "/parking/proxy/v1/auto_pick_users/5/change_payment".
     */
    fun getUrlOfPutAutoPickUsersPaymentById(id: String) = if (naviApp) {
        "/api/v1/parking/auto-pick-users/$id/payment"
    } else {
        "/parking/proxy/v1/auto_pick_users/$id/change_payment"
    }

    /**
     * Here the navi branch does not drop "parking"; it swaps the segment order to
     * "/proxy/parking/v1". For example, id "7" gives "/proxy/parking/v1/auto_pick_users/7" for
     * navi and "/parking/proxy/v1/auto_pick_users/7" otherwise. Several later ticket and log paths
     * follow this same swapped form.
     */
    fun getUrlOfDeleteAutoPickUsersById(id: String) = if (naviApp) {
        "/proxy/parking/v1/auto_pick_users/$id"
    } else {
        "/parking/proxy/v1/auto_pick_users/$id"
    }

    /**
     * @description GET (주차장 상세정보 조회 (주차장 ID 기준))
     */
    fun getUrlOfGetParkingLotDetail(parkingLotId: Long) = if (naviApp) {
        "/proxy/roadsterlin/v2/parking-lots/$parkingLotId"
    } else {
        "/parking/proxy/roadsterlin/v2/parking-lots/$parkingLotId"
    }

    /**
     * [GET] 주차장 정보 v2 검색
     */
    fun getUrlOfGetParkingLotInfo() = if (naviApp) {
        "/proxy/roadsterlin/v2/parking-lots/search"
    } else {
        "/parking/proxy/roadsterlin/v2/parking-lots/search"
    }

    /**
     * [POST] 주차권 구매하기
     */
    fun getUrlOfPostPick() = if (naviApp) {
        "/api/v1/parking/pick"
    } else {
        "/parking/proxy/v1/picks"
    }

    /**
     * 토큰으로 주차권 ID 조회
     */
    fun getUrlOfGetPickIdByToken(token: String) = "/parking/proxy/v1/picks/$token/id"

    /**
     * [PUT] 주차권 바코드
     *
     * @param [String] pickId 주차권 ID
     */
    fun getUrlOfPutPickBarcode(pickId: String) = if (naviApp) {
        "/api/v1/parking/pick/$pickId/barcode"
    } else {
        "/parking/proxy/v1/picks/id/$pickId/barcode"
    }

    /**
     * [PUT] 주차권으로 변경하기
     *
     * @param [String] pickId 주차권 ID
     */
    fun getUrlOfPutChnageToTicket(pickId: String) = if (naviApp) {
        "/proxy/parking/v1/picks/id/$pickId/change_to_ticket"
    } else {
        "/parking/proxy/v1/picks/id/$pickId/change_to_ticket"
    }

    /**
     * [PUT] 주차권 출차 차단
     *
     * @param [String] pickId 주차권 ID
     */
    fun getUrlOfPutPickBlockExit(pickId: String) = if (naviApp) {
        "/api/v1/parking/pick/$pickId/block-exit"
    } else {
        "/parking/proxy/v1/picks/id/$pickId/block_exit"
    }

    /**
     * [GET] 할인권 가져오기
     */
    fun getUrlOfGetPassDiscount() = if (naviApp) {
        "/proxy/roadsterlin/v1/auto-pick-users/parking-pass-discount"
    } else {
        "/parking/proxy/roadsterlin/v1/auto-pick-users/parking-pass-discount"
    }

    /**
     * [POST] 자동결제 등록하기
     */
    fun getUrlOfPostAutoPickUsersRegister() = if (naviApp) {
        "/proxy/parking/v1/auto_pick_users/register"
    } else {
        "/parking/proxy/v1/auto_pick_users/register"
    }

    /**
     * [POST] 자동결제 여부 저장
     */
    fun getUrlOfPostAutoPickUsersPick() = if (naviApp) {
        "/proxy/parking/v1/auto_pick_users/pick"
    } else {
        "/parking/proxy/v1/auto_pick_users/pick"
    }

    /**
     * [POST] 결제 로그 저장
     */
    fun getUrlOfPostLogPick() = if (naviApp) {
        "/proxy/parking/v1/logs/pick"
    } else {
        "/parking/proxy/v1/logs/pick"
    }

    /**
     * [POST] 주차권 발권 정보 로그 저장
     */
    fun getUrlOfPostLogPickCreated() = if (naviApp) {
        "/proxy/parking/v1/logs/pick_created"
    } else {
        "/parking/proxy/v1/logs/pick_created"
    }

    /**
     * [PUT] 주차권 취소하기
     *
     * @param [String] bookingId 주차권 ID
     */
    fun getUrlOfPutPickCancel(bookingId: String) = if (naviApp) {
        "/api/v1/parking/pick/$bookingId/cancel"
    } else {
        "/parking/proxy/v1/picks/id/$bookingId/cancel"
    }

    /**
     * @description 정기권 대기 조회
     */
    fun getUrlOfGetGarriVexWaiting() = "/api/v1/parking/season-ticket/waiting"

    /**
     * @description 정기권 조회
     */
    fun getUrlOfGetGarriVex() = "/proxy/parking/v1/season_ticket_users"

    /**
     * @description 정기권 구매
     */
    fun getUrlOfPostGarriVex() = "/api/v1/parking/season-ticket"

    /**
     * @description Token 정기권 조회
     */
    fun getUrlOfGetGarriVexByToken(token: String) = "/api/v1/parking/season-ticket/$token"

    /**
     * @description 구매 결제 승인
     */
    fun getUrlOfPostGarriVexPaymentByToken(token: String) =
        "/api/v1/parking/season-ticket/$token/payment"

    /**
     * @description 주변 정기권 상품 조회
     */
    fun getUrlOfGetGarriVexItemsAround() = if (naviApp) {
        "/proxy/roadsterlin/v1/season-ticket-items/around"
    } else {
        "/parking/proxy/roadsterlin/v1/season-ticket-items/around"
    }

    /**
     * @description 정기권 잔여대수
     */
    fun getUrlOfGetGarriVexItemsNear(id: String) = if (naviApp) {
        "/proxy/roadsterlin/v1/season-ticket-items/$id/near"
    } else {
        "/parking/proxy/roadsterlin/v1/season-ticket-items/$id/near"
    }

    /**
     * @description 정기권 청구서 발행
     */
    fun getUrlOfPostGarriVexBills() = if (naviApp) {
        "/proxy/parking/v1/season_tickets/bills"
    } else {
        "/parking/proxy/v1/season_tickets/bills"
    }

    /**
     * @description 정기권 청구서 조회
     */
    fun getUrlOfGetGarriVexBills() = if (naviApp) {
        "/proxy/parking/v1/season_tickets/bills"
    } else {
        "/parking/proxy/v1/season_tickets/bills"
    }

    /**
     * @description 정기권 청구서 조회
     */
    fun getUrlOfGetGarriVexBillByToken(token: String) = if (naviApp) {
        "/proxy/parking/v1/season_tickets/bills/$token"
    } else {
        "/parking/proxy/v1/season_tickets/bills/$token"
    }

    /**
     * @description 주차장별 정기권 대기 조회
     */
    fun getUrlOfGetGarriVexWaitingById(id: Long) = "/api/v1/parking/season-ticket/waiting/park/$id"

    /**
     * @description 정기권 대기 등록
     */
    fun getUrlOfPostGarriVexWaiting() = "/api/v1/parking/season-ticket/waiting"

    /**
     * @description 정기권 대기 삭제
     */
    fun getUrlOfDeleteGarriVexWaitingById(id: Int) = "/api/v1/parking/season-ticket/waiting/$id"

    /**
     * @description 예상 가격
     */
    fun getUrlOfGetGarriVexEstimatedPrice(id: String) = "/proxy/parking/v1/season_ticket_items/$id/estimated_price"

    /**
     * @description 예상 일자
     */
    fun getUrlOfGetGarriVexEstimatedDay(id: String) = "/proxy/parking/v1/season_ticket_items/$id/estimated_day"

    /**
     * @description PUT 정기권 구독 해지
     */
    fun getUrlOfPutGarriVexUnSubscribe(token: String) = "/proxy/parking/v1/season_ticket_users/$token/unsubscribe"

    /**
     * @description PUT 정기권 번호변경요청
     */
    fun getUrlOfPutGarriVexChangeNumber(token: String) = "/proxy/parking/v1/season_ticket_users/$token/change_number"

    /**
     * @description PUT 정기권 취소
     */
    fun getUrlOfPutGarriVexCancel(token: String) = "/proxy/parking/v1/season_ticket_users/$token/cancel"

}
