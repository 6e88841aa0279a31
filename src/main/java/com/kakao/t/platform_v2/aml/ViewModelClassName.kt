/*
 * Supplies the Java name of the given class on every call, for use as a view model key.
 */
package com.kakao.t.platform_v2.aml

import kotlin.reflect.KClass

class ViewModelClassName(
    private val viewModelClass: KClass<*>
) : Function0<String> {
    override fun invoke(): String {
        return this.viewModelClass.java.name
    }
}
