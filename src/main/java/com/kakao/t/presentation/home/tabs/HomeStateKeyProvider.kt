/*
 * Wraps a key function so the HomeState view model key is computed afresh on each call.
 */
package com.kakao.t.presentation.home.tabs

class HomeStateKeyProvider(
    private val keyProvider: () -> String
) : () -> String {

    override fun invoke(): String {
        return keyProvider()
    }
}
