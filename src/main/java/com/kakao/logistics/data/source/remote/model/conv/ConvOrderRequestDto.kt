/*
 * Defines the request body for a conv store order as immutable data classes whose snake_case
 * property names stay exactly as written, so a name-based serializer would emit them unchanged.
 * The outer class nests the destination, return and goods records and reuses shared payment and
 * biz types.
 */
package com.kakao.logistics.data.source.remote.model.conv

import com.kakao.logistics.data.source.remote.model.biz.OrderRequestBizDto
import com.kakao.logistics.data.source.remote.model.payment.PaymentRequestDto

/**
 * Only goods, payment and the plain values are required; both destination records, the return
 * record and biz may be null. The return property is backtick-quoted because return is a Kotlin
 * keyword.
 */
data class ConvOrderRequestDto(
    val service_type: String,
    val conv_store_company_code: String,
    val to_conv_store_attributes: ToConvStoreAttributesDto?,
    val to_customer_attributes: ToCustomerAttributesDto?,
    val `return`: ReturnDto?,
    val goods: GoodsDto,
    val payment: PaymentRequestDto,
    val admin_discount_amount: Int,
    val biz: OrderRequestBizDto?
) {
    /**
     * Carries the store's own coordinates, address, code and phone alongside the receiving
     * person's name and phone.
     */
    data class ToConvStoreAttributesDto(
        val receiver_conv_store_latitude: Double,
        val receiver_conv_store_longitude: Double,
        val receiver_conv_store_basic_address: String,
        val receiver_conv_store_detail_address: String,
        val receiver_conv_store_name: String,
        val receiver_conv_store_zipcode: String,
        val receiver_conv_store_code: String,
        val receiver_conv_store_phone_number: String,
        val receiver_name: String,
        val receiver_phone_number: String
    )

    data class ToCustomerAttributesDto(
        val receiver_latitude: Double,
        val receiver_longitude: Double,
        val receiver_basic_address: String,
        val receiver_detail_address: String,
        val receiver_poi: String?,
        val receiver_name: String,
        val receiver_phone_number: String
    )

    data class ReturnDto(
        val name: String,
        val phone_number: String,
        val basic_address: String,
        val detail_address: String,
        val poi: String?,
        val latitude: Double,
        val longitude: Double
    )

    /**
     * Weight and value are whole numbers, so a fractional gram or amount cannot be represented.
     */
    data class GoodsDto(
        val weight_grams: Int,
        val value: Int,
        val category_code: String
    )
}
