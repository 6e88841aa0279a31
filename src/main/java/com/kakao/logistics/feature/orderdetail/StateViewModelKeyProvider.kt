/*
 * Wraps a key function and returns whatever it yields on each call, without caching the result.
 */
package com.kakao.logistics.feature.orderdetail

class StateViewModelKeyProvider(private val keyProvider: () -> String) : () -> String {
    override fun invoke(): String = keyProvider()
}
