/*
 * Supplies the fully qualified JVM class name of the given OrderDetailState view model class,
 * recomputed on each call, so it can serve as a string key.
 */
package com.kakao.logistics.feature.orderdetail

import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass

class ClassNameSupplier(private val viewModelClass: KClass<out MavericksViewModel<OrderDetailState>>) : () -> String {
    override fun invoke(): String = viewModelClass.java.name
}
