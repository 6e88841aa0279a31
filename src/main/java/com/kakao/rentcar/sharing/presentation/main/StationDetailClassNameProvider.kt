/*
 * Returns the JVM binary name of the wrapped class on each call.
 */
package com.kakao.rentcar.sharing.presentation.main

import kotlin.reflect.KClass

class StationDetailClassNameProvider(private val nameClass: KClass<out Any>) : () -> String {
    override fun invoke(): String = nameClass.java.name
}
