/*
 * Returns the fully qualified name of the given class as a string on every call.
 */
package com.brisavik.newbike.presentation.home

import kotlin.reflect.KClass

class ViewModelNameProvider(
    private val viewModelClass: KClass<*>,
) : Function0<String> {

    override fun invoke(): String {
        return viewModelClass.java.name
    }
}
