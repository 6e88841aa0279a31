/*
 * Wraps a key lambda, and each call forwards to it without caching.
 */
package com.kakao.t.presentation.home.tabs

class ViewModelKeyProvider(private val keyProvider: () -> String) : () -> String {
    override fun invoke(): String {
        return this.keyProvider()
    }
}
