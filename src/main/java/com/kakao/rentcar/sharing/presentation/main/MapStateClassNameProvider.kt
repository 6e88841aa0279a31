package com.kakao.rentcar.sharing.presentation.main

import kotlin.reflect.KClass

/**
 * Supplies a view model key from the class's JVM binary name.
 */
class MapStateClassNameProvider(private val viewModelClass: KClass<*>) : () -> String {
    override fun invoke(): String = viewModelClass.java.name
}
