/*
 * Returns the wrapped class's JVM name each time it is invoked.
 */
package com.kakao.t.platform_v2.aml

import kotlin.reflect.KClass

class AmlEddViewModelClassName(private val viewModelClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return viewModelClass.java.name
    }
}
