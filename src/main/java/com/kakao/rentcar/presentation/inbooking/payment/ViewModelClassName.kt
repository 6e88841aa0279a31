/*
 * Gives a class's JVM binary name, for example pkg.Outer$Inner for a nested class.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import kotlin.reflect.KClass

internal class ViewModelClassName(private val viewModelClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return viewModelClass.java.getName()
    }
}
