/*
 * Sends analytics page views and click events for the quick order form through the inherited Tiara
 * event logger. The composable page-view function builds a metadata map and custom properties and
 * wraps them in a TiaraPage. Each click handler maps its argument to a fixed Korean label and puts
 * it into an event name passed to logTiaraEventName. The object holds no state of its own.
 */
package fendaro

import app.ext2.putIfNotNull
import androidx.compose.runtime.Composable
import com.kakao.logistics.domain.model.item.DisplayFleet
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.ProductType
import logistics.common.LogisticsTiaraEventLogger
import quick.vo.BookingType
import tiara.data.TiaraPage

object FendaRoTiara : LogisticsTiaraEventLogger() {


    @Composable
    fun OrderFormPageView(isLarge: Boolean, type: String, isAddressRequest: Boolean, isReturn: Boolean, adChannel: String?, externalChannel: String?) {
        val data = mapOf(
            "name" to if (isLarge) "large" else "small",
            "type" to type,
            "id" to when {
                isAddressRequest -> "address_request"
                isReturn -> "return"
                else -> "new"
            }
        )
        // Custom properties are kept apart from the page meta map, and their keys come only from
        // the two channel arguments.
        val customProps = HashMap<String, String>()
        customProps.putIfNotNull("ad_channel", adChannel)
        customProps.putIfNotNull("external_channel", externalChannel)
        LogTiaraPageView(data.let { data ->
            TiaraPage(
                screenName = "퀵_주문서",
                pageViewCustomProperties = customProps,
                pageViewMeta = data
            )
        })
    }

    fun onClickProductSize(productType: ProductType) {
        // This when has no else branch, so it must cover every ProductType and a new size constant
        // needs a label here; the fleet mapping below works the same way.
        val type = when(productType){
            ProductType.XS -> "초소형"
            ProductType.S -> "소형"
            ProductType.M -> "중형"
            ProductType.L -> "대형"
        }
        // Size, quick product, pickup type and fleet selections all share the 퀵_주문서_<label>_선택
        // shape, so only the label tells them apart.
        logTiaraEventName("퀵_주문서_${type}_선택")
    }

    fun onClickProductSizeInfo() {
        logTiaraEventName("퀵_주문서_물품크기및유의사항")
    }

    fun onClickQuickProduct(orderType: OrderType) {
        val type = when(orderType){
            OrderType.QUICK -> "일반"
            OrderType.QUICK_EXPRESS -> "급송"
            OrderType.QUICK_ECONOMY -> "이코노미"
            else -> ""
        }
        logTiaraEventName("퀵_주문서_${type}_선택")
    }

    fun onClickFleetInfo() {
        logTiaraEventName("퀵_주문서_차량선택TIP")
    }

    fun onQuickPickupTypeSelected(pickUpType: BookingType) {
        val type = if (pickUpType == BookingType.DIRECT) "바로픽업" else "픽업예약"
        logTiaraEventName("퀵_주문서_${type}_선택")
    }

    fun onProductDetailShortcutSelected(position: Int) {
        // Position is shifted by one, so position 0 logs shortcut 1; the history and
        // driver-suggestion indexes below are logged as given.
        logTiaraEventName("퀵_대형_물품정보_숏컷${position + 1}")
    }

    fun onFormAddressNameClick(isDeparture: Boolean) {
        // The departure flag picks the label, and the three sibling address-field handlers below
        // make the same choice.
        val type = if (isDeparture) "출발지" else "도착지"
        logTiaraEventName("퀵_주문서_${type}_이름입력필드")
    }

    fun onFormAddressContactClick(isDeparture: Boolean) {
        val type = if (isDeparture) "출발지" else "도착지"
        logTiaraEventName("퀵_주문서_${type}_연락처입력필드")
    }

    fun onFormAddressDetailAddressClick(isDeparture: Boolean) {
        val type = if (isDeparture) "출발지" else "도착지"
        logTiaraEventName("퀵_주문서_${type}_상세주소입력필드")
    }

    fun onFormAddressContactSearchClick(isDeparture: Boolean) {
        val type = if (isDeparture) "출발지" else "도착지"
        logTiaraEventName("퀵_주문서_${type}_연락처_버튼")
    }

    fun onSearchHistoryClick(index: Int) {
        logTiaraEventName("퀵_주문서_최근내역${index}_최근내역상세_클릭")
    }

    fun onSearchHistoryDepartureClick(index: Int) {
        logTiaraEventName("퀵_주문서_최근내역${index}_출발")
    }

    fun onSearchHistoryDestinationClick(index: Int) {
        logTiaraEventName("퀵_주문서_최근내역${index}_도착")
    }

    fun onSwapClick() {
        logTiaraEventName("퀵_주문서_출도전환")
    }

    fun onRequestAddressClick() {
        logTiaraEventName("퀵_주문서_주소요청")
    }

    fun onDriverSuggestionSelected(index: Int, isRecent: Boolean) {
        // isRecent picks one of two event families; for example, index 2 with isRecent true ends
        // in 최근내역2.
        if (isRecent) {
            logTiaraEventName("퀵_주문서_기사님전달사항_최근내역$index")
        } else {
            logTiaraEventName("퀵_주문서_기사님전달사항$index")
        }
    }

    fun onDriverSuggestionInputClick() {
        logTiaraEventName("퀵_주문서_기사님전달사항_직접입력필드")
    }

    fun onDriverSuggestionExpandClick() {
        logTiaraEventName("퀵_주문서_기사님전달사항_숏컷_더보기")
    }

    fun onFleetChargeInfoClick() {
        logTiaraEventName("퀵_주문서_대형_물품운반신청_물품운반안내")
    }

    fun onFleetSelected(displayFleet: DisplayFleet) {
        val type = when(displayFleet){
            DisplayFleet.MOTORCYCLE -> "오토바이"
            DisplayFleet.PASSENGER_CAR -> "소형차"
            DisplayFleet.DAMAS -> "다마스"
            DisplayFleet.RABO -> "라보"
            DisplayFleet.TON -> "1톤"
        }
        logTiaraEventName("퀵_주문서_${type}_선택")
    }
}
