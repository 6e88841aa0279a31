package com.kakao.logistics.feature.order.address

/**
 * Calls keyProvider on every invocation, so the key is never cached here.
 */
class ViewModelKeyProvider(private val keyProvider: () -> String) : () -> String {
    override fun invoke() = keyProvider()
}
