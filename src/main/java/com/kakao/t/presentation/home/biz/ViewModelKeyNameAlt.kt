/*
 * Returns the given class's Java name for use as a view model key.
 */
package com.kakao.t.presentation.home.biz

import kotlin.reflect.KClass

class ViewModelKeyNameAlt(private val viewModelClass: KClass<*>) : Function0<String> {

    override fun invoke(): String = viewModelClass.java.name
}
