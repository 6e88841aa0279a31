/*
 * Returns the JVM binary name of the given class each time it is invoked.
 */
package com.brisavik.newbike.presentation.home

import kotlin.reflect.KClass

public class HomeBottomSheetStateClassName(
    private val nameClass: KClass<*>
) : Function0<String> {
    override fun invoke(): String {
        return nameClass.java.name
    }
}
