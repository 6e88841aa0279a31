/*
 * Builds the request DTO for creating a conv order, along with the domain parts that feed it.
 * toConvOrderRequestDto maps each domain part field by field into a snake_case DTO through the
 * private helpers. The public verifyAndMap functions turn a selected store or an OrderAddress into
 * those parts, and they throw when required values are missing.
 */
package com.kakao.logistics.domain.model.conv

import com.kakao.logistics.data.source.remote.model.conv.ConvOrderRequestDto
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.orderrequest.toOrderRequestBizDto
import com.kakao.logistics.domain.model.payment.toOrderPaymentDto

/**
 * Optional parts are mapped through ?. and stay null in the DTO instead of failing, while goods
 * and payment are required. The shared payment mapper is called with isConvOrder = true.
 */
fun ConvOrderRequest.toConvOrderRequestDto(): ConvOrderRequestDto =
    ConvOrderRequestDto(
        service_type = serviceType.code,
        conv_store_company_code = convStoreCompanyCode,
        to_conv_store_attributes = toConvStoreAttributes?.toConvStoreAttributesDto(),
        to_customer_attributes = toCustomerAttributes?.toCustomerAttributesDto(),
        `return` = `return`?.toReturnDto(),
        goods = goods.toGoodsDto(),
        payment = payment.toOrderPaymentDto(isConvOrder = true),
        admin_discount_amount = adminDiscountAmount,
        biz = biz?.toOrderRequestBizDto(),
    )

private fun ConvOrderRequest.ToConvStoreAttributes.toConvStoreAttributesDto(): ConvOrderRequestDto.ToConvStoreAttributesDto =
    ConvOrderRequestDto.ToConvStoreAttributesDto(
        receiver_conv_store_latitude = receiverConvStoreLatitude,
        receiver_conv_store_longitude = receiverConvStoreLongitude,
        receiver_conv_store_basic_address = receiverConvStoreBasicAddress,
        receiver_conv_store_detail_address = receiverConvStoreDetailAddress,
        receiver_conv_store_name = receiverConvStoreName,
        receiver_conv_store_zipcode = receiverConvStoreZipcode,
        receiver_conv_store_code = receiverConvStoreCode,
        receiver_conv_store_phone_number = receiverConvStorePhoneNumber,
        receiver_name = receiverName,
        receiver_phone_number = receiverPhoneNumber,
    )

private fun ConvOrderRequest.ToCustomerAttributes.toCustomerAttributesDto(): ConvOrderRequestDto.ToCustomerAttributesDto =
    ConvOrderRequestDto.ToCustomerAttributesDto(
        receiver_latitude = receiverLatitude,
        receiver_longitude = receiverLongitude,
        receiver_basic_address = receiverBasicAddress,
        receiver_detail_address = receiverDetailAddress,
        receiver_poi = receiverPoi,
        receiver_name = receiverName,
        receiver_phone_number = receiverPhoneNumber,
    )

/**
 * Values are copied unchanged, so the weight stays in grams and no unit conversion happens here.
 */
private fun ConvOrderRequest.Goods.toGoodsDto(): ConvOrderRequestDto.GoodsDto =
    ConvOrderRequestDto.GoodsDto(
        weight_grams = this.weightGrams,
        value = this.value,
        category_code = this.categoryCode,
    )

private fun ConvOrderRequest.Return.toReturnDto(): ConvOrderRequestDto.ReturnDto =
    ConvOrderRequestDto.ReturnDto(
        name = name,
        phone_number = phoneNumber,
        basic_address = basicAddress,
        detail_address = detailAddress,
        poi = poi,
        latitude = latitude,
        longitude = longitude,
    )

/**
 * Store details come from this address's selectedConvStore, and only the recipient name and phone
 * come from destinationConvAddress. The !! checks throw NullPointerException when no store is
 * selected or the destination lacks a name or phone. The call therefore succeeds only once all
 * three are set.
 */
fun ConvAddress.verifyAndMapToConvStoreAttributes(
    destinationConvAddress: ConvAddress
): ConvOrderRequest.ToConvStoreAttributes {
    val receiverConvStore = selectedConvStore!!

    return ConvOrderRequest.ToConvStoreAttributes(
        receiverConvStoreLatitude = receiverConvStore.latitude,
        receiverConvStoreLongitude = receiverConvStore.longitude,
        receiverConvStoreBasicAddress = receiverConvStore.basicAddress,
        receiverConvStoreDetailAddress = receiverConvStore.detailAddress,
        receiverConvStoreName = receiverConvStore.name,
        receiverConvStoreZipcode = receiverConvStore.zipcode,
        receiverConvStoreCode = receiverConvStore.storeCode,
        receiverConvStorePhoneNumber = receiverConvStore.phoneNumber,
        receiverName = destinationConvAddress.name!!,
        receiverPhoneNumber = destinationConvAddress.phone!!,
    )
}

/**
 * Dispatches on the concrete address type. An IncompleteOrderSteps takes its detail address, name
 * and phone from incompleteFields and throws NullPointerException if any of them is null. An
 * OrderSteps supplies these values directly. Any other OrderAddress throws IllegalStateException
 * with the address in the message. The arguments are positional, so their order must match the
 * ToCustomerAttributes constructor.
 */
fun OrderAddress.verifyAndMapToCustomerAttributes(): ConvOrderRequest.ToCustomerAttributes =
    when (this) {
        is IncompleteOrderSteps -> ConvOrderRequest.ToCustomerAttributes(
            latitude,
            longitude,
            basicAddress,
            incompleteFields.detailAddress!!,
            addressType,
            poi,
            incompleteFields.userName!!,
            incompleteFields.userPhone!!,
        )
        is OrderSteps -> ConvOrderRequest.ToCustomerAttributes(
            latitude,
            longitude,
            basicAddress,
            detailAddress,
            addressType,
            poi,
            userName,
            userPhone,
        )
        else -> error("주소 정보가 올바르지 않습니다. $this")
    }

/**
 * Uses the same dispatch and null checks as the customer mapping, but here name and phone come
 * first and the coordinates come last. Swapping two same-typed arguments would still compile and
 * would send the wrong data.
 */
fun OrderAddress.verifyAndMapToReturn(): ConvOrderRequest.Return =
    when (this) {
        is IncompleteOrderSteps -> ConvOrderRequest.Return(
            incompleteFields.userName!!,
            incompleteFields.userPhone!!,
            basicAddress,
            incompleteFields.detailAddress!!,
            addressType,
            poi,
            latitude,
            longitude,
        )
        is OrderSteps -> ConvOrderRequest.Return(
            userName,
            userPhone,
            basicAddress,
            detailAddress,
            addressType,
            poi,
            latitude,
            longitude,
        )
        else -> error("주소 정보가 올바르지 않습니다. $this")
    }
