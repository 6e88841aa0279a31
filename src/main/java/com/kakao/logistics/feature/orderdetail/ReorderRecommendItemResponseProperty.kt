/*
 * Gives a reusable property reference to the state's reorderRecommendItemResponse Async field.
 */
package com.kakao.logistics.feature.orderdetail

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

internal val ReorderRecommendItemResponseProperty: KProperty1<OrderDetailState, Async<*>> =
    OrderDetailState::reorderRecommendItemResponse
