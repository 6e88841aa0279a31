package com.kakao.logistics.data.source.remote.model.conv

/**
 * 택배 주문 운임정보 DTO
 */
data class ConvOrderFareDto(
    val base_amount: Int,
    val total_fare_amount: Int,
    val weight_amount: Int,
    val im_jeju_amount: Int,
    val biz_discount_amount: Int,
    val admin_discount_amount: Int,
    val has_discount_tag: Boolean
)
