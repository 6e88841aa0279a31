package com.kakao.logistics.feature.orderdetail

import kotlin.reflect.KProperty1

/**
 * Property reference for [OrderDetailState.needToShowSharedContentDialog]
 */
private val NeedToShowSharedContentDialogProperty: KProperty1<OrderDetailState, Boolean> = OrderDetailState::needToShowSharedContentDialog
