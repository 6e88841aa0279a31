package com.kakao.logistics.domain.model.conv

import com.kakao.logistics.data.source.remote.model.conv.ConvOrderRequestDto
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.orderrequest.toOrderRequestBizDto
import com.kakao.logistics.domain.model.payment.toOrderPaymentDto

/**
 * serviceType is sent as its code, and payment is mapped with isConv = true. Null store
 * attributes, customer attributes, return and biz blocks are passed on as null rather than
 * defaulted.
 */
fun ConvOrderRequest.toConvOrderRequestDto(): ConvOrderRequestDto =
    ConvOrderRequestDto(
        serviceTypeCode = serviceType.code,
        convStoreCompanyCode = convStoreCompanyCode,
        toConvStoreAttributes = toConvStoreAttributes?.toConvStoreAttributesDto(),
        toCustomerAttributes = toCustomerAttributes?.toCustomerAttributesDto(),
        `return` = `return`?.toReturnDto(),
        goods = goods.toGoodsDto(),
        payment = payment.toOrderPaymentDto(isConv = true),
        adminDiscountAmount = adminDiscountAmount,
        biz = biz?.toOrderRequestBizDto(),
    )

private fun ConvOrderRequest.ToConvStoreAttributes.toConvStoreAttributesDto(): ConvOrderRequestDto.ToConvStoreAttributesDto =
    ConvOrderRequestDto.ToConvStoreAttributesDto(
        receiverConvStoreLatitude = receiverConvStoreLatitude,
        receiverConvStoreLongitude = receiverConvStoreLongitude,
        receiverConvStoreBasicAddress = receiverConvStoreBasicAddress,
        receiverConvStoreDetailAddress = receiverConvStoreDetailAddress,
        receiverConvStoreName = receiverConvStoreName,
        receiverConvStoreZipcode = receiverConvStoreZipcode,
        receiverConvStoreCode = receiverConvStoreCode,
        receiverConvStorePhoneNumber = receiverConvStorePhoneNumber,
        receiverName = receiverName,
        receiverPhoneNumber = receiverPhoneNumber,
    )

private fun ConvOrderRequest.ToCustomerAttributes.toCustomerAttributesDto(): ConvOrderRequestDto.ToCustomerAttributesDto =
    ConvOrderRequestDto.ToCustomerAttributesDto(
        receiverLatitude = receiverLatitude,
        receiverLongitude = receiverLongitude,
        receiverBasicAddress = receiverBasicAddress,
        receiverDetailAddress = receiverDetailAddress,
        receiverPoi = receiverPoi,
        receiverName = receiverName,
        receiverPhoneNumber = receiverPhoneNumber,
    )

private fun ConvOrderRequest.Goods.toGoodsDto(): ConvOrderRequestDto.GoodsDto =
    ConvOrderRequestDto.GoodsDto(
        weightGrams = this.weightGrams,
        value = this.value,
        categoryCode = this.categoryCode,
    )

private fun ConvOrderRequest.Return.toReturnDto(): ConvOrderRequestDto.ReturnDto =
    ConvOrderRequestDto.ReturnDto(
        name = name,
        phoneNumber = phoneNumber,
        basicAddress = basicAddress,
        detailAddress = detailAddress,
        poi = poi,
        latitude = latitude,
        longitude = longitude,
    )

fun ConvAddress.verifyAndMapToConvStoreAttributes(
    destinationConvAddress: ConvAddress
): ConvOrderRequest.ToConvStoreAttributes {
    // Requires a store to have been chosen on this address, since a null selectedConvStore throws
    // NullPointerException here. Store fields come from that store, while receiver name and phone
    // come from destinationConvAddress, whose name and phone must also be non-null.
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
 * For IncompleteOrderSteps, detail address, name and phone come from incompleteFields, and each
 * must already be filled or !! throws. Any other OrderAddress subtype fails with
 * IllegalStateException carrying the address text. Arguments are positional, so their order must
 * follow the constructor.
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
 * Same rules as verifyAndMapToCustomerAttributes, but this constructor takes name and phone first,
 * then address and coordinates, so the positional order differs between the two.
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
