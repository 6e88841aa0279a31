/*
 * Sends analytics for the delivery order form. The two composables log a page view for the
 * convenience-store or visit-parcel form, and the plain functions log named click events through
 * logTiaraEventName. The pay button is the one handler that also sends an AppsFlyer purchase
 * event. Event names are built from Korean string templates chosen by boolean or enum arguments.
 */
package deliveryorder

import analytics2.AnalyticsEvent
import app.ext2.putIfNotNull
import androidx.compose.runtime.Composable
import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.domain.model.order.ProductType
import logistics.common.LogisticsTiaraEventLogger
import tiara.data.TiaraPage

object DeliveryOrderFormTiara : LogisticsTiaraEventLogger() {

    @Composable
    fun ConvDeliveryOrderFormPageView(
        type: ConvServiceType,
        brand: String,
        tiaraOrderType: String,
        adChannel: String?,
        externalChannel: String?,
    ) {
        // Custom properties always carry these three keys, with the service type converted through
        // toTiaraServiceType.
        val actionKindMap = mapOf(
            "type" to tiaraOrderType,
            "name" to type.toTiaraServiceType(),
            "brand" to brand
        )
        // The channel arguments are nullable while meta holds only non-null strings, so they enter
        // meta only through putIfNotNull.
        val meta = HashMap<String, String>().apply {
            putIfNotNull("ad_channel", adChannel)
            putIfNotNull("external_channel", externalChannel)
        }

        LogTiaraPageView(
            TiaraPage(
                screenName = "퀵_편의점택배",
                pageViewMeta = meta,
                pageViewCustomProperties = actionKindMap
            )
        )
    }

    @Composable
    fun ParcelDeliveryOrderFormPageView(
        tiaraOrderType: String,
        adChannel: String?,
        externalChannel: String?,
    ) {

        // Unlike the convenience-store page, this page sends only the order type as a custom
        // property.
        val actionKindMap = mapOf(
            "type" to tiaraOrderType
        )
        val meta = HashMap<String, String>().apply {
            putIfNotNull("ad_channel", adChannel)
            putIfNotNull("external_channel", externalChannel)
        }
        LogTiaraPageView(
            TiaraPage(
                screenName = "퀵_방문택배",
                pageViewMeta = meta,
                pageViewCustomProperties = actionKindMap
            )
        )
    }

    fun onChangeDeliveryItemClick(
        isDelivery: Boolean,
    ) {
        // For example, isDelivery true logs 퀵_방문택배_상품전환버튼 and false logs 퀵_편의점택배_상품전환버튼.
        logTiaraEventName("퀵_${if (isDelivery) "방문택배" else "편의점택배"}_상품전환버튼")
    }

    fun onItemDetailInfoClick() {
        logTiaraEventName("퀵_방문택배_인포마크")
    }

    fun onFormAddressContactClick(
        isDeparture: Boolean,
    ) {
        // isDeparture picks the origin (출발지) or destination (도착지) segment; the name and
        // detail-address handlers below build their names the same way.
        logTiaraEventName("퀵_방문택배_${if (isDeparture) "출발지" else "도착지"}_연락처입력필드")
    }

    fun onFormAddressNameClick(
        isDeparture: Boolean,
    ) {
        logTiaraEventName("퀵_방문택배_${if (isDeparture) "출발지" else "도착지"}_이름입력필드")
    }

    fun onFormAddressDetailAddressClick(
        isDeparture: Boolean,
    ) {
        logTiaraEventName("퀵_방문택배_${if (isDeparture) "출발지" else "도착지"}_상세주소입력필드")
    }

    fun onPayButtonClick(
        tiaraOrderType: String,
        paymentType: String,
        discountAmount: Int,
        payAmount: Int,
    ) {
        // The Tiara event records only the payment type; the amounts are sent to AppsFlyer alone.
        logTiaraEvent(
            event = AnalyticsEvent.TiaraEvent(
                name = "퀵_방문택배_접수하기",
                customProps = mapOf("payment_type" to paymentType)
            )
        )
        // Amounts are sent as strings in KRW, and the reservation and item values are fixed, so
        // every purchase logged here reports an on-demand parcel.
        logAppsflyerEvent(
            event = AnalyticsEvent.AppsFlyerEvent(
                eventName = "Q_PURCHASE",
                eventValues = mapOf(
                    "af_biz (custom)" to tiaraOrderType,
                    "af_reservation (custom)" to "ondemand",
                    "af_item" to "parcel",
                    "af_discount" to discountAmount.toString(),
                    "af_revenue" to payAmount.toString(),
                    "af_currency" to "KRW",
                )
            )
        )
    }

    fun onProductTypeClick(
        productType: ProductType,
    ) {

        // Exhaustive mapping from product size to the Korean label in the event name; for example,
        // ProductType.M logs 퀵_방문택배_물품크기_중형.
        val typeName = when (productType) {
            ProductType.XS -> "초소형"
            ProductType.S -> "소형"
            ProductType.M -> "중형"
            ProductType.L -> "대형"
        }

        logTiaraEventName("퀵_방문택배_물품크기_$typeName")
    }

    fun onProductTypeInfoClick() {
        logTiaraEventName("퀵_방문택배_물품크기_크기정보및유의사항")
    }
}
