/*
 * Turns order-form user actions into analytics events. Most methods build an event name from fixed
 * text plus flag- or enum-derived segments and pass it to logTiaraEventName, inherited from
 * LogisticsTiaraEventLogger. onPayButtonClick is the richest path: it sends one Tiara event with
 * address, payment and timing properties, then an AppsFlyer purchase event with amounts.
 * DeliveryItemsDialogPageView is composable, so it must be called during composition to record its
 * page view. The object keeps no state of its own, so each call logs independently.
 */
package deliveryitems

import analytics2.AnalyticsEvent.AppsFlyerEvent
import analytics2.AnalyticsEvent.TiaraEvent
import app.ext2.putIfNotNull
import androidx.compose.runtime.Composable
import com.kakao.logistics.domain.model.item.DisplayFleet
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.order.OrderType
import logistics.common.LogisticsTiaraEventLogger
import tiara.data.TiaraPage

object OrderFormTiara : LogisticsTiaraEventLogger() {
  @Composable
  fun DeliveryItemsDialogPageView() {
    LogTiaraPageView(TiaraPage("퀵_상단탭_택배_선택_상품리스트팝업"))
  }

  fun onCautionChecked(type: String) {
    logTiaraEventName("퀵_주문서작성_배송유의사항_$type")
  }

  fun onDeliveryItemChangeConfirmed() {
    logTiaraEventName("퀵_상단탭_택배_선택_주문서변경팝업_변경_클릭")
  }

  fun onDeliveryItemChangeDialogShown() {
    logTiaraEventName("퀵_상단탭_택배_선택_주문서변경팝업")
  }

  fun onDeliveryItemSelected(item: Item) {
    // Order types other than the three listed map to an empty label, so the base text runs
    // straight into the selection suffix.
    val typeName = when (item.orderType) {
      OrderType.DELIVERY -> "방문택배"
      OrderType.CONV_STORE_PARCEL_TO_CONV_STORE -> "알뜰반값"
      OrderType.CONV_STORE_PARCEL_TO_CUSTOMER -> "편의점일반"
      else -> ""
    }
    logTiaraEventName("퀵_상단탭_택배_선택_상품리스트팝업_${typeName}선택")
  }

  fun onDepartureModifyClick(isQuick: Boolean) {
    // isQuick chooses between two fixed middle segments; the surrounding text matches the pattern
    // in onDestinationModifyClick.
    logTiaraEventName("퀵_" + (if (isQuick) "주문서" else "방문택배") + "_출발지_변경_클릭")
  }

  fun onDestinationModifyClick(isQuick: Boolean) {
    logTiaraEventName("퀵_" + (if (isQuick) "주문서" else "방문택배") + "_도착지_변경_클릭")
  }

  fun onFleetChargeInfoClick() {
    logTiaraEventName("퀵_주문서작성_상하차옵션인포")
  }

  fun onItemDetailClick() {
    logTiaraEventName("퀵_주문서작성_상품정보아이콘")
  }

  fun onOrderFormTabBarClick(isDelivery: Boolean) {
    logTiaraEventName("퀵_주문서_상단탭_" + (if (isDelivery) "택배" else "퀵") + "_선택")
  }

  fun onOrderFormToolbarBackClick(isQuick: Boolean, isParcel: Boolean) {
    // isQuick takes precedence over isParcel, and the third name is used only when both are false.
    // onPaymentMethodClick and onPaymentMethodSelected use the same precedence.
    logTiaraEventName(if (isQuick) "퀵_주문서_뒤로가기" else if (isParcel) "퀵_방문택배_뒤로가기" else "퀵_편의점택배_뒤로가기")
  }

  fun onPayButtonClick(
    tiaraOrderType: String,
    isDepartureFromHistory: Boolean,
    isDestinationFromHistory: Boolean,
    paymentType: String,
    isReservation: Boolean,
    displayFleet: DisplayFleet,
    orderType: OrderType,
    discountAmount: Int,
    payAmount: Int,
  ) {
    // This when covers every DisplayFleet value with no else branch, so adding a fleet value
    // breaks compilation until it gets a label here.
    val fleetName = when (displayFleet) {
      DisplayFleet.MOTORCYCLE -> "오토바이"
      DisplayFleet.PASSENGER_CAR -> "소형차"
      DisplayFleet.DAMAS -> "다마스"
      DisplayFleet.RABO -> "라보"
      DisplayFleet.TON -> "1톤"
    }
    // Order types outside the three quick variants get an empty label.
    val orderTypeName = when (orderType) {
      OrderType.QUICK -> "일반"
      OrderType.QUICK_EXPRESS -> "급송"
      OrderType.QUICK_ECONOMY -> "이코노미"
      else -> ""
    }
    val params = hashMapOf<String, String>().apply {
      // When the address is not from history, this stores the literal text "null" rather than a
      // null value, so putIfNotNull always stores the key.
      putIfNotNull("pickup_address", if (isDepartureFromHistory) "recentlist" else "null")
      putIfNotNull("dropoff_address", if (isDestinationFromHistory) "recentlist" else "null")
      putIfNotNull("payment_type", paymentType)
      putIfNotNull("ondemand_type", if (isReservation) "reserve" else "ondemand")
    }
    // The fleet and order-type labels travel in customBoolPropMap, while the address, payment and
    // timing values go in customProps.
    val metas = mapOf(
      "type" to fleetName,
      "name" to orderTypeName,
    )
    logTiaraEvent(
      TiaraEvent(name = "퀵_주문서_접수하기", customProps = params, customBoolPropMap = metas),
    )

    val reservation = if (isReservation) "reservation" else "ondemand"
    // Example: QUICK with DAMAS gives "large", QUICK with MOTORCYCLE gives "quick", QUICK_EXPRESS
    // gives "quick_express", and a type such as DELIVERY falls through to "parcel".
    val item = when (orderType) {
      OrderType.QUICK -> when (displayFleet) {
        DisplayFleet.DAMAS, DisplayFleet.RABO, DisplayFleet.TON -> "large"
        else -> "quick"
      }
      OrderType.QUICK_EXPRESS -> "quick_express"
      OrderType.QUICK_ECONOMY -> "quick_economy"
      else -> "parcel"
    }
    // Amounts are sent as decimal strings, so a payAmount of 12000 becomes "12000", and the
    // currency is fixed to KRW. The reservation and item values come from the mappings just above.
    logAppsflyerEvent(
      event = AppsFlyerEvent(
        eventName = "Q_PURCHASE",
        eventValues = mapOf(
          "af_biz (custom)" to tiaraOrderType,
          "af_reservation (custom)" to reservation,
          "af_item" to item,
          "af_discount" to "$discountAmount",
          "af_revenue" to "$payAmount",
          "af_currency" to "KRW",
        ),
      ),
    )
  }

  fun onPaymentMethodClick(isQuick: Boolean, isParcel: Boolean) {
    // The three-way prefix is computed first and the suffix is appended after, so every branch
    // ends with the same suffix.
    logTiaraEventName(
      (if (isQuick) {
        "퀵_주문서"
      } else if (isParcel) {
        "퀵_방문택배"
      } else {
        "퀵_편의점택배"
      }) + "_결제수단",
    )
  }

  fun onPaymentMethodSelected(isQuick: Boolean, isParcel: Boolean) {
    logTiaraEventName(
      (if (isQuick) {
        "퀵_주문서"
      } else if (isParcel) {
        "퀵_방문택배"
      } else {
        "퀵_편의점택배"
      }) + "_결제수단선택",
    )
  }

  fun onPickupMethodClick() {
    logTiaraEventName("퀵_주문서작성_보관장소선택")
  }

  fun onProductTypeCautionsClick() {
    logTiaraEventName("퀵_주문서작성_물품크기선택_물품유의사항")
  }

  fun onProductTypeChanged(productType: String) {
    // productType is appended exactly as given, with no mapping, inside a TiaraEvent that carries
    // only a name.
    logTiaraEvent(TiaraEvent("퀵_주문서작성_물품크기선택_$productType"))
  }

  /**
   * productTypeFolded picks one of two name suffixes, isSafe becomes "on" or "off" under car_flag,
   * and tiaraItemType is sent under "name" in customBoolPropMap.
   */
  fun onProductTypeFoldClick(productTypeFolded: Boolean, tiaraItemType: String, isSafe: Boolean) {
    logTiaraEvent(
      TiaraEvent(
        name = "퀵_주문서작성_물품크기선택_${if (productTypeFolded) "펼치기" else "접기"}",
        customProps = mapOf("car_flag" to "${if (isSafe) { "on" } else { "off" }}"),
        customBoolPropMap = mapOf("name" to tiaraItemType),
      ),
    )
  }

  fun onProductTypeSizeInfoClick() {
    logTiaraEventName("퀵_주문서작성_물품크기선택_물품크기정보")
  }

  fun onReserveButtonClick() {
    logTiaraEventName("퀵_주문서작성_예약")
  }
}
