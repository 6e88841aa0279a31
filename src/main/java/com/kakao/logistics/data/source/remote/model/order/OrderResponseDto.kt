/*
 * Wraps one OrderDto in an object whose only field is order.
 */
package com.kakao.logistics.data.source.remote.model.order

data class OrderResponseDto(
    val order: OrderDto
)
