/*
 * Converts a Referer into the order request's RefererDto, passing both nullable ids through by
 * position.
 */
package com.kakao.logistics.domain.model.order

import com.kakao.logistics.data.source.remote.model.order.OrderRequestDto

fun Referer.toRefererDto() = OrderRequestDto.RefererDto(refererId, extOrderId)
