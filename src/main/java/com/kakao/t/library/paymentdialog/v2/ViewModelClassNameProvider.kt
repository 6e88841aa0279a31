/*
 * Returns the stored class's JVM name, which ViewModelDelegateProvider uses as the view-model key.
 */
package com.kakao.t.library.paymentdialog.v2

import kotlin.reflect.KClass

class ViewModelClassNameProvider(
    private val viewModelClass: KClass<*>
) : () -> String {
    override fun invoke(): String {
        return viewModelClass.java.name
    }
}
