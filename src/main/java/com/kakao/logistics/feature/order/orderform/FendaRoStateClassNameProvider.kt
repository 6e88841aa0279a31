/*
 * Returns, on each call, the JVM name of its given class.
 */
package com.kakao.logistics.feature.order.orderform

import kotlin.reflect.KClass

internal class FendaRoStateClassNameProvider(
    private val viewModelClass: KClass<*>,
) : () -> String {
    override fun invoke() = viewModelClass.java.name
}
