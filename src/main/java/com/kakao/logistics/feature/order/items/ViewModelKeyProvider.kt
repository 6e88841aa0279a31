/*
 * Wraps a key-producing function and returns its result unchanged on each call.
 */
package com.kakao.logistics.feature.order.items

class ViewModelKeyProvider(
    private val provider: () -> String
) : () -> String {
    override fun invoke(): String {
        return this.provider.invoke()
    }
}
