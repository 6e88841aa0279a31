/*
 * Returns the wrapped class's fully qualified JVM name, which is passed on as a view-model key.
 */
package com.brisavik.newbike.presentation.searchdestination

import kotlin.reflect.KClass

public class ViewModelClassNameLambda(
    private val viewModelClass: KClass<*>,
) : Function0<String> {
    override fun invoke(): String = viewModelClass.java.name
}
