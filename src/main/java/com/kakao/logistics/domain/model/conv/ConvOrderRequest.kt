/*
 * Describes a convenience-store shipping order request. It holds the service type and store
 * company code, optional delivery-to-store or delivery-to-customer destination details, an
 * optional return party, the goods, the payment, an admin discount amount and optional business
 * info. The return party and the customer destination can each be turned into a
 * LogisticsSearchHistory entry for a caller-chosen target, and both map their address type,
 * coordinates and contact details the same way.
 */
package com.kakao.logistics.domain.model.conv

import com.kakao.logistics.domain.model.biz.OrderRequestBiz
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.payment.OrderPayment
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.logistics.domain.model.searchhistory.toLogisticsSearchHistoryType
import com.kakao.t.library.core.model.LatLng

/**
 * Both destination attribute sets and the return party are nullable, so nothing here requires
 * exactly one of them to be present. adminDiscountAmount is a plain Int with no range check.
 */
data class ConvOrderRequest(
    val serviceType: ConvServiceType,
    val convStoreCompanyCode: String,
    val toConvStoreAttributes: ToConvStoreAttributes?,
    val toCustomerAttributes: ToCustomerAttributes?,
    val `return`: Return?,
    val goods: Goods,
    val payment: OrderPayment,
    val adminDiscountAmount: Int,
    val biz: OrderRequestBiz?
) {
    data class Return(
        val name: String,
        val phoneNumber: String,
        val basicAddress: String,
        val detailAddress: String,
        val addressType: OrderAddress.AddressType,
        val poi: String?,
        val latitude: Double,
        val longitude: Double
    ) {
        /**
         * Uses poi as the first address field and falls back to basicAddress when poi is null, so
         * that field is never null. For example, a null poi with basicAddress "A" yields "A" in
         * both of the first two fields. The final false is passed unchanged on every call.
         */
        fun toLogisticsSearchHistory(target: LogisticsSearchHistory.Target): LogisticsSearchHistory = LogisticsSearchHistory(
            target,
            addressType.toLogisticsSearchHistoryType(),
            LatLng(latitude, longitude),
            LogisticsSearchHistory.AddressInfo(
                poi ?: basicAddress,
                basicAddress,
                detailAddress,
                name,
                phoneNumber
            ),
            false
        )
    }

    /**
     * weightGrams and value are taken as given, with no unit conversion or bounds check.
     */
    data class Goods(
        val weightGrams: Int,
        val value: Int,
        val categoryCode: String
    )

    data class ToConvStoreAttributes(
        val receiverConvStoreLatitude: Double,
        val receiverConvStoreLongitude: Double,
        val receiverConvStoreBasicAddress: String,
        val receiverConvStoreDetailAddress: String,
        val receiverConvStoreName: String,
        val receiverConvStoreZipcode: String,
        val receiverConvStoreCode: String,
        val receiverConvStorePhoneNumber: String,
        val receiverName: String,
        val receiverPhoneNumber: String
    )

    data class ToCustomerAttributes(
        val receiverLatitude: Double,
        val receiverLongitude: Double,
        val receiverBasicAddress: String,
        val receiverDetailAddress: String,
        val receiverAddressType: OrderAddress.AddressType,
        val receiverPoi: String?,
        val receiverName: String,
        val receiverPhoneNumber: String
    ) {
        /**
         * Same mapping as Return.toLogisticsSearchHistory, reading the receiver-prefixed fields,
         * with receiverPoi falling back to receiverBasicAddress.
         */
        fun toLogisticsSearchHistory(target: LogisticsSearchHistory.Target): LogisticsSearchHistory = LogisticsSearchHistory(
            target,
            receiverAddressType.toLogisticsSearchHistoryType(),
            LatLng(receiverLatitude, receiverLongitude),
            LogisticsSearchHistory.AddressInfo(
                receiverPoi ?: receiverBasicAddress,
                receiverBasicAddress,
                receiverDetailAddress,
                receiverName,
                receiverPhoneNumber
            ),
            false
        )
    }
}
