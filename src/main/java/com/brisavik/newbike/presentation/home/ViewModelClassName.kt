/*
 * Supplies a ViewModel's JVM class name as a lazily invoked key string.
 */
package com.brisavik.newbike.presentation.home

import kotlin.reflect.KClass

class ViewModelClassName(val viewModelClass: KClass<*>) : () -> String {
    override fun invoke() = viewModelClass.java.name
}
