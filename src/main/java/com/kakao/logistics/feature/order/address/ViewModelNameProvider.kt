package com.kakao.logistics.feature.order.address

import kotlin.reflect.KClass

/**
 * Returns keyClass's Java name, the key AddressStateViewModelFactory also uses.
 */
class ViewModelNameProvider(val keyClass: KClass<*>) : () -> String {
    override fun invoke() = keyClass.java.name
}
