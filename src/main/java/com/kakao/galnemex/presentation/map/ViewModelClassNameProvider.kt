/*
 * Returns the fully qualified Java name of the given class, the same as MapStateClassNameProvider.
 */
package com.kakao.galnemex.presentation.map

import kotlin.reflect.KClass

class ViewModelClassNameProvider(private val viewModelClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return viewModelClass.java.getName()
    }
}
