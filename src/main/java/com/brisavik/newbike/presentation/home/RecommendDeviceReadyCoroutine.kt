/*
 * Reports whether the recommended-device request has finished, counting both success and failure
 * as complete.
 */
package com.brisavik.newbike.presentation.home

class RecommendDeviceReadyCoroutine {

    suspend operator fun invoke(state: HomeBottomSheetState): Boolean {
        return state.recommendDeviceAsync.complete
    }
}
