/*
 * Forwards each call to the lambda it wraps.
 */
package com.kakao.logistics.feature.order.routemap

class ViewModelKeyProvider(
    private val key: () -> String,
) : () -> String {
    /**
     * Calls key() every time.
     */
    override fun invoke() = key()
}
