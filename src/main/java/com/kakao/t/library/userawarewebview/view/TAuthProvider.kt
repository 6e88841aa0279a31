package com.kakao.t.library.userawarewebview.view

/**
 * An application that can refresh the T account token for the web view's refresh_token and
 * refresh_tauth_token bridge calls.
 */
interface TAuthProvider {
    val tAuthProvider: Source?

    interface Source {
        suspend fun refresh(): Boolean

        suspend fun authToken(): Result<String>
    }
}
