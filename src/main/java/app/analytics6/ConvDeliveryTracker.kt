/*
 * Sends analytics for the convenience-store parcel flow. Each function maps one user action to a
 * Tiara event through the inherited logTiaraEvent or logTiaraEventName, adding category, weight,
 * value or service type as properties. Only onPayButtonClick also reports a purchase to AppsFlyer.
 * No state is kept between calls, so they can be made in any order.
 */
package app.analytics6

import analytics2.AnalyticsEvent
import com.kakao.logistics.domain.model.conv.ConvServiceType
import logistics.common.LogisticsTiaraEventLogger

object ConvDeliveryTracker : LogisticsTiaraEventLogger() {
  fun onGoodsCategoryClick(
    tiaraServiceType: String,
    category: String,
  ) {
    logTiaraEvent(
      AnalyticsEvent.TiaraEvent(
        page = "퀵_편의점택배_물품유형_선택",
        customProps = mapOf("item_category" to category),
        customBoolPropMap = mapOf("type" to tiaraServiceType),
      ),
    )
  }

  fun onGoodsValueButtonClick(
    tiaraServiceType: String,
    value: Int,
  ) {
    // Integer division reports the value in units of ten thousand, dropping the remainder: 50,000
    // becomes "5" and 9,999 becomes "0".
    logTiaraEvent(
      AnalyticsEvent.TiaraEvent(
        page = "퀵_편의점택배_물품단가_버튼선택",
        customProps = mapOf("item_const" to "${value / 10_000}"),
        customBoolPropMap = mapOf("type" to tiaraServiceType),
      ),
    )
  }

  fun onGoodsValueInputClick(
    tiaraServiceType: String,
  ) {
    logTiaraEvent(
      AnalyticsEvent.TiaraEvent(
        page = "퀵_편의점택배_물품단가_입력",
        customBoolPropMap = mapOf("type" to tiaraServiceType),
      ),
    )
  }

  fun onShowAgreementClick() {
    logTiaraEventName("퀵_편의점택배_물품유의사항_보기")
  }

  fun onReturnAddressInfoClick() {
    logTiaraEventName("퀵_편의점택배_반송지_인포마크")
  }

  fun logOnItemDetailInfoClick() {
    logTiaraEventName("퀵_편의점택배_인포마크")
  }

  fun onWeightInfoClick() {
    logTiaraEventName("퀵_편의점택배_물품유의사항")
  }

  fun onPayButtonClick(
    tiaraOrderType: String,
    convServiceType: ConvServiceType,
    brand: String,
    itemWeight: Int,
    itemValue: Int,
    itemCategory: String,
    paymentType: String,
    discountAmount: Int,
    payAmount: Int,
  ) {
    // Here item_const carries the full itemValue, not the value divided by 10,000 as in
    // onGoodsValueButtonClick. Any report that compares the two events must account for the
    // different scales.
    logTiaraEvent(
      AnalyticsEvent.TiaraEvent(
        page = "퀵_편의점택배_접수하기",
        customProps = mapOf(
          "brand" to brand,
          "item_weight" to itemWeight.toString(),
          "item_const" to itemValue.toString(),
          "item_category" to itemCategory,
          "payment_type" to paymentType,
        ),
        customBoolPropMap = mapOf("name" to convServiceType.toTiaraServiceType()),
      ),
    )
    // Amounts are sent as strings with the currency fixed to KRW and the reservation fixed to
    // "ondemand". As a result, every purchase from this flow reports the same biz-independent item
    // and reservation values.
    logAppsflyerEvent(
      AnalyticsEvent.AppsFlyerEvent(
        eventName = "Q_PURCHASE",
        eventValues = mapOf(
          "af_biz (custom)" to tiaraOrderType,
          "af_reservation (custom)" to "ondemand",
          "af_item" to "parcel",
          "af_discount" to discountAmount.toString(),
          "af_revenue" to payAmount.toString(),
          "af_currency" to "KRW",
        ),
      ),
    )
  }

  fun onConvCompanyChangeClick(
    companyCode: String,
  ) {
    // The company code becomes part of the event name, so each code such as "CU" yields its own
    // distinct event rather than a property.
    logTiaraEventName("퀵_편의점택배_${companyCode}_선택")
  }

  fun onConvCompanyChangeDialogConfirm() {
    logTiaraEventName("퀵_편의점택배_브랜드변경팝업_변경")
  }

  fun onWeightSelected(
    type: String,
    weight: Int,
  ) {
    logTiaraEvent(
      AnalyticsEvent.TiaraEvent(
        page = "퀵_편의점택배_물품무게_선택",
        customBoolPropMap = mapOf("type" to type),
        customProps = mapOf("item_weight" to weight),
      ),
    )
  }
}
