/*
 * Each call returns the JVM binary name of the stored class.
 */
package com.kakao.rentcar.sharing.presentation.main

import kotlin.reflect.KClass

class MapStateClassNameProvider(private val viewModelClass: KClass<*>) : () -> String {
    override fun invoke(): String = viewModelClass.java.name
}
