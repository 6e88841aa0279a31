/*
 * Returns the fully qualified JVM class name, matching ViewModelKeyProvider's output.
 */
package com.kakao.t.presentation.home.biz

import kotlin.reflect.KClass

class ViewModelNameProvider(
    private val viewModelClass: KClass<*>
) : () -> String {

    override fun invoke(): String =
        viewModelClass.java.name
}
