/*
 * Yields the fully qualified JVM name of the given class, which MapStateViewModelDelegate uses as
 * its view model key.
 */
package com.kakao.logistics.feature.orderdetail

import com.airbnb.mvrx.MavericksViewModel
import com.kakao.logistics.feature.orderdetail.map.OrderDetailMapState
import kotlin.reflect.KClass

class MapStateViewModelKeyProvider(private val viewModelClass: KClass<out MavericksViewModel<OrderDetailMapState>>) :
    () -> String {
    override fun invoke(): String = viewModelClass.java.name
}
