/*
 * Function object returning viewModelKeyClass's JVM name, the same string UseViewModelFactory uses
 * as its provider key.
 */
package com.kakao.rentcar.sharing.presentation.use

import kotlin.reflect.KClass

internal class ViewModelNameProvider(private val viewModelKeyClass: KClass<*>) : () -> String {
    override fun invoke(): String = viewModelKeyClass.java.name
}
