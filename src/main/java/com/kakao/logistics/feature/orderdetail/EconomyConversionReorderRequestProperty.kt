/*
 * Gives a reusable property reference to the state's economyConversionReorderRequest Async field.
 */
package com.kakao.logistics.feature.orderdetail

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

internal val EconomyConversionReorderRequestProperty: KProperty1<OrderDetailState, Async<*>> =
    OrderDetailState::economyConversionReorderRequest
