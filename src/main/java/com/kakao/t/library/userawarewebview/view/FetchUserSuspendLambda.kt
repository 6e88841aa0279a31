/*
 * Suspends until the fragment's userRepository.fetchUser(true) Rx result completes; an Rx error is
 * rethrown here.
 */
package com.kakao.t.library.userawarewebview.view

import kotlinx.coroutines.rx2.await

internal class FetchUserSuspendLambda(private val fragment: UserAwareWebViewFragment) {
    suspend fun fetchUser() {
        fragment.userRepository.fetchUser(true).await()
    }
}
