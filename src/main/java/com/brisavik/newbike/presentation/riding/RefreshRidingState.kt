/*
 * When invoked, finishes the riding fragment's hosting activity and does nothing else.
 */
package com.brisavik.newbike.presentation.riding

import kotlinx.coroutines.CoroutineScope

internal class RefreshRidingState(
    private val fragment: RidingFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.finishActivity()
    }
}
