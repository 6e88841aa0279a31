/*
 * Returns the JVM binary name of the given class.
 */
package com.kakao.logistics.feature.order.routemap

import kotlin.reflect.KClass

class ViewModelClassName(
    private val viewModelClass: KClass<*>,
) : () -> String {
    /**
     * The name is read again on each call.
     */
    override fun invoke() = viewModelClass.java.name
}
