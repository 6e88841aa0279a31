/*
 * Wraps a key-producing function and calls it again on every invoke instead of caching the result.
 */
package com.kakao.galnemex.presentation.map

class LazyKeySupplier(private val keySupplier: () -> String) : () -> String {
    override fun invoke(): String = keySupplier()
}
