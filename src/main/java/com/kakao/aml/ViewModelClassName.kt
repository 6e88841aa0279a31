/*
 * Returns the Java class name of viewModelClass, which AmlEddViewModelDelegate passes as the view
 * model key.
 */
package com.kakao.aml

import kotlin.reflect.KClass

internal class ViewModelClassName(private val viewModelClass: KClass<*>) :
    () -> String {
    override fun invoke(): String = viewModelClass.java.name
}
