/*
 * Sends analytics events for the route map home through the logging helpers inherited from
 * LogisticsTiaraEventLogger. Most methods send one fixed event name. Some vary the name by
 * departure versus arrival, by a 1-based history position, or by the selected item's kind.
 * HomeItemSheetPageView is composable and logs a page view rather than an event. Only
 * onItemSelected for large products and onLargeQuickHelpClicked attach the "type" to "home"
 * parameter.
 */
package app.routemap

import analytics2.AnalyticsEvent
import androidx.compose.runtime.Composable
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.order.OrderType
import logistics.common.LogisticsTiaraEventLogger
import tiara.data.TiaraPage

object RouteMapHomeTiara : LogisticsTiaraEventLogger() {
    @Composable
    fun HomeItemSheetPageView() {
        LogTiaraPageView(TiaraPage("퀵_맵뷰홈_상품리스트팝업"))
    }

    /**
     * isDeparture picks which of two fixed segments goes into the middle of the event name.
     */
    fun changeToLocationEdit(isDeparture: Boolean) {
        logTiaraEventName("퀵_맵뷰홈_${if (isDeparture) "출발" else "도착"}핀선택")
    }

    fun navigateToBack() {
        logTiaraEventName("퀵_맵뷰홈_최근내역_최근내역상세_뒤로가기")
    }

    fun onBannerClick() {
        logTiaraEventName("퀵_맵뷰홈_롤링배너_클릭")
    }

    fun onDepartureClick() {
        logTiaraEventName("퀵_맵뷰홈_출발지입력")
    }

    fun onDestinationClick() {
        logTiaraEventName("퀵_맵뷰홈_도착지입력")
    }

    fun onEditRequestAddressDialogConfirm() {
        logTiaraEventName("퀵_주소입력요청_입력요청전_정보수정다이얼로그_수정하기")
    }

    fun onEditRequestAddressDialogCustomClick() {
        logTiaraEventName("퀵_주소입력요청_입력요청전_정보수정다이얼로그_직접입력")
    }

    fun onEditRequestAddressDialogShown() {
        logTiaraEventName("퀵_주소입력요청_입력요청전_정보수정다이얼로그")
    }

    /**
     * The first matching flag in this order wins: isLargeProduct, then isSafe, then isConvProduct,
     * so an item with several flags is logged under the earliest one.
     */
    fun onItemSelected(item: Item) {
        // Large items add minFleet to the name. Safe items add the lowercased order type.
        // Convenience items add one of two suffixes: CONV_STORE_PARCEL_TO_CONV_STORE gets the
        // first, any other type the second. Every other item uses only its lowercased enum name,
        // so CONV_STORE_PARCEL_TO_CONV_STORE without the convenience flag becomes
        // conv_store_parcel_to_conv_store.
        val modifiedEvent = if (item.isLargeProduct) "다마스・라보・1톤_${item.minFleet}"
        else if (item.isSafe) "소형차_${item.orderType.name.lowercase()}"
        else if (item.isConvProduct) "편의점${if (item.orderType == OrderType.CONV_STORE_PARCEL_TO_CONV_STORE) "알뜰・반값" else "일반"}"
        else item.orderType.name.lowercase()
        // Unlike the other methods, this builds the TiaraEvent itself so that large items can
        // carry the extra "type" parameter, while every other item sends an empty map.
        val event = AnalyticsEvent.TiaraEvent(
            "퀵_맵뷰홈_상품리스트팝업_${modifiedEvent}선택",
            parameters = if (item.isLargeProduct) mapOf("type" to "home") else emptyMap()
        )
        this.logTiaraEvent(event)
    }

    fun onItemsCloseClick() {
        logTiaraEventName("퀵_맵뷰홈_상품리스트팝업_닫기")
    }

    fun onLargeQuickHelpClicked() {
        logTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                "퀵_상품리스트팝업_적재가능물품안내_물음표",
                parameters = mapOf("type" to "home")
            )
        )
    }

    fun onLocationEditBackButtonClick(isDeparture: Boolean) {
        logTiaraEventName("퀵_맵뷰홈_${if (isDeparture) "출발지선택맵뷰_뒤로가기" else "도착지선택맵뷰_뒤로가기"}")
    }

    fun onLocationEditConfirmButtonClick(isDeparture: Boolean) {
        logTiaraEventName("퀵_맵뷰홈_${if (isDeparture) "출발지선택맵뷰_출발지선택" else "도착지선택맵뷰_도착지선택"}")
    }

    fun onRecentDepartureClick() {
        logTiaraEventName("퀵_맵뷰홈_최근내역_최근내역상세_출발")
    }

    fun onRecentDestinationClick() {
        logTiaraEventName("퀵_맵뷰홈_최근내역_최근내역상세_도착")
    }

    fun onRequestAddressClick() {
        logTiaraEventName("퀵_맵뷰홈_주소요청하기")
    }

    fun onRouteMapBackClick() {
        logTiaraEventName("퀵_맵뷰홈_뒤로가기")
    }

    fun onRouteMapItemsDepartureClick() {
        logTiaraEventName("퀵_맵뷰홈_상품리스트팝업_주소영역선택_출발지")
    }

    fun onRouteMapItemsDestinationClick() {
        logTiaraEventName("퀵_맵뷰홈_상품리스트팝업_주소영역선택_도착지")
    }

    /**
     * index is zero-based, so the first history row, index 0, is logged as 1. The two methods
     * below follow the same rule.
     */
    fun onSearchHistoryClick(index: Int) {
        logTiaraEventName("퀵_맵뷰홈_최근내역${index + 1}_최근내역상세_클릭")
    }

    fun onSearchHistoryDepartureClick(index: Int) {
        logTiaraEventName("퀵_맵뷰홈_최근내역${index + 1}_출발")
    }

    fun onSearchHistoryDestinationClick(index: Int) {
        logTiaraEventName("퀵_맵뷰홈_최근내역${index + 1}_도착")
    }

    fun onSwapAddressClick() {
        logTiaraEventName("퀵_맵뷰홈_출도전환")
    }
}
