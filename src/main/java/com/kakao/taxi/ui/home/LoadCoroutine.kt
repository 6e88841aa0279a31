/*
 * Suspend lambda that ignores its coroutine scope and only calls the fragment's onMapLoaded.
 */
package com.kakao.taxi.ui.home

import kotlinx.coroutines.CoroutineScope

internal class LoadCoroutine(
    private val fragment: SearchFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.onMapLoaded()
    }
}
