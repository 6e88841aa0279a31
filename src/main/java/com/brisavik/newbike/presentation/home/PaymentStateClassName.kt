/*
 * Returns the JVM binary name of the given class on each invocation.
 */
package com.brisavik.newbike.presentation.home

import kotlin.reflect.KClass

public class PaymentStateClassName(
    private val nameClass: KClass<*>
) : Function0<String> {
    override fun invoke(): String {
        return nameClass.java.name
    }
}
