/*
 * Wraps a key lambda and re-invokes it on every call, so each key is computed fresh.
 */
package com.kakao.logistics.feature.order.orderform

class ViewModelKeyProvider(
    private val keyProvider: () -> String,
) : () -> String {
    override fun invoke(): String = keyProvider.invoke()
}
