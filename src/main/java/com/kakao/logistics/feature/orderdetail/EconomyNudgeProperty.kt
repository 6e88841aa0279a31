package com.kakao.logistics.feature.orderdetail

import com.kakao.logistics.domain.model.order.Order
import kotlin.reflect.KProperty1

/**
 * Property reference for [OrderDetailState.economyNudge]
 */
private val EconomyNudgeProperty: KProperty1<OrderDetailState, Order.EconomyNudge?> = OrderDetailState::economyNudge
