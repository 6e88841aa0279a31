/*
 * Holds a non-null list of OrderDto under orders; it may be empty.
 */
package com.kakao.logistics.data.source.remote.model.order

data class OrdersResponseDto(
    val orders: List<OrderDto>
)
