/*
 * Holds the fields of one order request in domain form, which toOrderRequestDto in the mapper file
 * turns into the request DTO field by field; departure and destination stay separate fields here.
 */
package com.kakao.logistics.domain.model.orderrequest

import com.kakao.logistics.domain.model.biz.OrderRequestBiz
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.ProductType
import com.kakao.logistics.domain.model.order.Referer
import com.kakao.logistics.domain.model.payment.OrderPayment

/**
 * isSafe and requiredFleet have no defaults, so every construction must pass them, while minFleet
 * through originOrderId default to null; itemsTrackingId is sent as the DTO's quote_uuid.
 */
data class OrderRequest(
    val orderType: OrderType,
    val productType: ProductType,
    val pickupMethod: String?,
    val customPickupMethod: String?,
    val orderRequestBiz: OrderRequestBiz?,
    val cautions: List<String>,
    val customCaution: String?,
    val departureStep: OrderAddress?,
    val destinationStep: OrderAddress?,
    val payment: OrderPayment,
    val itemsTrackingId: String?,
    val minFleet: String? = null,
    val pickupLoadingOption: String? = null,
    val dropoffLoadingOption: String? = null,
    val reservedAt: String? = null,
    val productDetail: String? = null,
    val referer: Referer? = null,
    val tempOrderId: String? = null,
    val originOrderId: String? = null,
    val isSafe: Boolean,
    val requiredFleet: String?
)
