/*
 * Suspending callback that passes a failed search result's error to the fragment; it reads only
 * the Async value captured at construction and ignores its scope argument.
 */
package com.kakao.t.library.integrated_search.presentation.result

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import app.ride.BelveRoResult
import kotlinx.coroutines.CoroutineScope

internal class ErrorHandlerCoroutine(
    private val searchResult: Async<BelveRoResult>,
    private val fragment: BelveRoResultFragment
) : suspend (CoroutineScope) -> Unit {

    public override suspend fun invoke(scope: CoroutineScope) {
        // Uninitialized, Loading and Success states fall through without any effect.
        if (searchResult is Fail) {
            fragment.handleError(searchResult.error)
        }
    }
}
