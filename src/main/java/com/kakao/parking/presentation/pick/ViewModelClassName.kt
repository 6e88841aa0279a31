/*
 * Key supplier that returns the Java class name of the given KClass. For example, class Foo in
 * package a.b gives "a.b.Foo".
 */
package com.kakao.parking.presentation.pick

import kotlin.reflect.KClass

class ViewModelClassName : Function0<String> {
    private val viewModelClass: KClass<*>

    constructor(viewModelClass: KClass<*>) {
        this.viewModelClass = viewModelClass
    }

    override fun invoke(): String {
        return viewModelClass.java.name
    }
}
