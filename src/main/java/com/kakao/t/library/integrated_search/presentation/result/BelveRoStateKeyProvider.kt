package com.kakao.t.library.integrated_search.presentation.result

/** Supplies the view model key produced by [keyProvider]. */
class BelveRoStateKeyProvider(private val keyProvider: () -> String) : () -> String {
    override fun invoke(): String {
        // Calls keyProvider each time the key is asked for; nothing is cached here.
        return keyProvider()
    }
}
