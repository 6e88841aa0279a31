/*
 * Returns the fully qualified Java name of the given class, for use as a view model key.
 */
package com.kakao.galnemex.presentation.map

import kotlin.reflect.KClass

class MapStateClassNameProvider(private val viewModelClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return viewModelClass.java.getName()
    }
}
