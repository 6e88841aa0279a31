/*
 * Returns the given class's JVM name, which ViewModelDelegateProvider passes as the view model
 * key.
 */
package com.brisavik.newbike.presentation.riding

import kotlin.reflect.KClass

internal class ViewModelClassNameProvider(
    private val nameClass: KClass<*>
) : () -> String {

    override fun invoke(): String = nameClass.java.name
}
