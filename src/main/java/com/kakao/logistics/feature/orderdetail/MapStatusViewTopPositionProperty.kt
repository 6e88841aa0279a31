package com.kakao.logistics.feature.orderdetail

import kotlin.reflect.KProperty1

/**
 * Property reference for [OrderDetailState.mapStatusViewStaticContentTopPosition]
 */
private val MapStatusViewTopPositionProperty: KProperty1<OrderDetailState, Int> = OrderDetailState::mapStatusViewStaticContentTopPosition
