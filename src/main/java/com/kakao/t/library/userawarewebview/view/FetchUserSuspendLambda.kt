package com.kakao.t.library.userawarewebview.view

import coroutine.CoroutineAwaiter

/**
 * Hands the result of fetchUser(true) to CoroutineAwaiter.await and returns nothing from it.
 */
internal class FetchUserSuspendLambda(private val fragment: UserAwareWebViewFragment) {
    suspend fun fetchUser() {
        CoroutineAwaiter.await(fragment.getUserRepository().fetchUser(true))
    }
}
