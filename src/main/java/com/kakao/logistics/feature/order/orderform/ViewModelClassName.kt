/*
 * Supplies the JVM binary name of the given view model class on each call.
 */
package com.kakao.logistics.feature.order.orderform

import kotlin.reflect.KClass

class ViewModelClassName(val viewModelClass: KClass<*>) : Function0<String> {
    override fun invoke() = viewModelClass.java.name
}
