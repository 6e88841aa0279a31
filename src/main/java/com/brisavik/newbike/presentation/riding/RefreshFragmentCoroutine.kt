/*
 * Suspend block that only finishes the riding fragment's activity and ignores the scope it
 * receives.
 */
package com.brisavik.newbike.presentation.riding

import kotlinx.coroutines.CoroutineScope

internal class RefreshFragmentCoroutine(private val fragment: RidingFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.finishActivity()
    }
}
