/*
 * Returns the JVM name of the stored class on each call, with $ separating nested classes.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import kotlin.reflect.KClass

internal class ViewModelClassNameProvider(
    private val viewModelClass: KClass<*>
) : (() -> String) {

    override fun invoke() = viewModelClass.java.name
}
