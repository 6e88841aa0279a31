/*
 * Supplies a class's fully qualified JVM name as a string key.
 */
package com.kakao.t.presentation.home.info

import kotlin.reflect.KClass

class ViewModelClassNameProvider(private val viewModelClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return viewModelClass.java.name
    }
}
