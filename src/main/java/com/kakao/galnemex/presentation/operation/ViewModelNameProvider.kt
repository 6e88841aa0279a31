/*
 * Supplies the JVM name of a fixed class as a string; ViewModelDelegate passes it as the view
 * model key supplier.
 */
package com.kakao.galnemex.presentation.operation

import kotlin.reflect.KClass

class ViewModelNameProvider(
    private val viewModelNameClass: KClass<*>
) : () -> String {
    override fun invoke(): String = viewModelNameClass.java.name
}
