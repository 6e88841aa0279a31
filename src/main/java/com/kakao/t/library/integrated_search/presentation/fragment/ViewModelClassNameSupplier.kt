/*
 * Supplies the Java class name of the given Kotlin class on each call.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import kotlin.reflect.KClass

internal class ViewModelClassNameSupplier(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String = kClass.java.name
}
