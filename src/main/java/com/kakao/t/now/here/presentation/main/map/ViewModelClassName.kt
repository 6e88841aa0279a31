/*
 * Returns the JVM name of the wrapped class each time it is invoked.
 */
package com.kakao.t.now.here.presentation.main.map

import kotlin.reflect.KClass

class ViewModelClassName(
    private val viewModelClass: KClass<*>
) : () -> String {
    override fun invoke(): String = viewModelClass.java.name
}
