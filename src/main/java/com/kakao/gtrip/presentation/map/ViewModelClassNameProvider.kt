/*
 * Supplies a class's JVM name, which is used as the view model key.
 */
package com.kakao.gtrip.presentation.map

import kotlin.reflect.KClass

class ViewModelClassNameProvider(private val viewModelClass: KClass<*>) : () -> String {
    override fun invoke(): String = viewModelClass.java.name
}
