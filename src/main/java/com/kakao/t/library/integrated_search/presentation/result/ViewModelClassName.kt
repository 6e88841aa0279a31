/*
 * Returns the given class's JVM name, in which nested classes are separated by $.
 */
package com.kakao.t.library.integrated_search.presentation.result

import kotlin.reflect.KClass

class ViewModelClassName(private val viewModelClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return viewModelClass.java.name
    }

}
