/*
 * Returns the view model class's JVM binary name on each call, for example "a.b.Outer$Inner" for a
 * nested class.
 */
package com.kakao.t.presentation.home.tabs

import kotlin.reflect.KClass

class ViewModelClassNameSupplier(
    private val viewModelClass: KClass<*>
) : () -> String {

    override fun invoke(): String {
        return viewModelClass.java.name
    }
}
