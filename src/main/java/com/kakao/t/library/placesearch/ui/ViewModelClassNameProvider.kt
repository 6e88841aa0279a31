/*
 * Supplies the Java binary name of the given class as a string.
 */
package com.kakao.t.library.placesearch.ui

import kotlin.reflect.KClass

class ViewModelClassNameProvider(private val viewModelClass: KClass<*>) :
    () -> String {
    override fun invoke(): String {
        return viewModelClass.java.name
    }
}
