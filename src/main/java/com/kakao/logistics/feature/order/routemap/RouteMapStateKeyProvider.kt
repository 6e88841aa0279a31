/*
 * Turns a class into its JVM name string.
 */
package com.kakao.logistics.feature.order.routemap

import kotlin.reflect.KClass

class RouteMapStateKeyProvider(
    private val viewModelClass: KClass<*>,
) : () -> String {
    /**
     * Example: a.b.Foo.Bar gives "a.b.Foo$Bar".
     */
    override fun invoke() = viewModelClass.java.name
}
