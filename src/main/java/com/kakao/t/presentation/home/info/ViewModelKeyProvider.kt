/*
 * Wraps a key function and forwards each call to it unchanged.
 */
package com.kakao.t.presentation.home.info

class ViewModelKeyProvider(private val keyProvider: () -> String) : () -> String {
    override fun invoke(): String {
        return keyProvider()
    }
}
