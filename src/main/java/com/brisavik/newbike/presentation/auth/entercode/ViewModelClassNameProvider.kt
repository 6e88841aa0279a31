/*
 * Returns the JVM binary name of the given class, which the view model delegate uses as its key.
 */
package com.brisavik.newbike.presentation.auth.entercode

import kotlin.reflect.KClass

internal class ViewModelClassNameProvider(
    private val viewModelClass: KClass<*>,
) : () -> String {
    override fun invoke(): String {
        return (viewModelClass.java).getName()
    }
}
