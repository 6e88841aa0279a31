/*
 * Wraps a key function so the CategoryState view model key is computed afresh on each call.
 */
package com.kakao.t.presentation.home.tabs

class CategoryStateKeyProvider(
    private val keyProvider: () -> String
) : () -> String {

    override fun invoke(): String {
        return keyProvider()
    }
}
