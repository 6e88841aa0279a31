/*
 * Returns the JVM name of the captured view model class, as given by its Java class.
 */
package com.kakao.logistics.feature.order.items

import kotlin.reflect.KClass

class ViewModelClassName(private val viewModelClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return this.viewModelClass.java.name
    }
}
