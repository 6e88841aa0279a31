/*
 * Supplies the JVM binary name of the wrapped class, read afresh on each call.
 */
package com.kakao.t.library.paymentdialog.v2

import kotlin.reflect.KClass

class ViewModelClassName(
    private val viewModelClass: KClass<*>
) : () -> String {
    override fun invoke(): String {
        return viewModelClass.java.name
    }
}
