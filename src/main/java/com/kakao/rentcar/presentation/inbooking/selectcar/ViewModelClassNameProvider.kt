/*
 * Returns the fully qualified JVM name of keyClass, used as the view model key.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

import kotlin.reflect.KClass

class ViewModelClassNameProvider(private val keyClass: KClass<*>) : Function0<String> {
    override fun invoke(): String = keyClass.java.name
}
