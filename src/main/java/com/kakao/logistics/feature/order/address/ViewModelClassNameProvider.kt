package com.kakao.logistics.feature.order.address

import kotlin.reflect.KClass

/**
 * Returns viewModelClass's Java binary name, so nested classes use dollar-sign separators.
 */
class ViewModelClassNameProvider(val viewModelClass: KClass<*>) : () -> String {
    override fun invoke() = viewModelClass.java.name
}
