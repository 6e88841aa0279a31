/*
 * Supplies the view model class's fully qualified JVM name as a key string.
 */
package com.kakao.logistics.feature.order.orderform

import kotlin.reflect.KClass

class ViewModelClassNameProvider(
    private val viewModelClass: KClass<*>,
) : Function0<String> {
    override fun invoke(): String = viewModelClass.java.name
}
