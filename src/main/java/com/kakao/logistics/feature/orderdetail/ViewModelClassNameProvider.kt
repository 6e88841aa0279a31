/*
 * Supplies the JVM name of any given class, usable as a view model key.
 */
package com.kakao.logistics.feature.orderdetail

import kotlin.reflect.KClass

private class ViewModelClassNameProvider(private val viewModelClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return viewModelClass.java.name
    }
}
