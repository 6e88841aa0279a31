/*
 * Produces a view model key equal to the class's fully qualified JVM name.
 */
package com.kakao.t.presentation.home.biz

import kotlin.reflect.KClass

class ViewModelKeyProvider(
    private val viewModelClass: KClass<*>
) : () -> String {

    /**
     * For example a class com.x.Foo gives the key com.x.Foo, so the same class always yields the
     * same key.
     */
    override fun invoke(): String =
        viewModelClass.java.name
}
