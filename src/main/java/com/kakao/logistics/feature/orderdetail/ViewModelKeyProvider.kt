/*
 * Forwards to the wrapped key supplier, calling it on each invocation.
 */
package com.kakao.logistics.feature.orderdetail

internal class ViewModelKeyProvider(private val keyProvider: () -> String) : () -> String {
    override fun invoke(): String {
        return keyProvider()
    }
}
