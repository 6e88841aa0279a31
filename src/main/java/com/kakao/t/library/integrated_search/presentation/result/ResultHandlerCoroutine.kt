/*
 * Suspending callback that acts on the Async outcome of a location request: a success triggers
 * navigation from the fragment, and a failure is logged and then shown to the user as a toast.
 */
package com.kakao.t.library.integrated_search.presentation.result

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import app.error.getDefaultMessage
import kotlinx.coroutines.CoroutineScope
import app.location.model.BelveRoLocation
import timber.log.Timber
import app.ui.util.toast

internal class ResultHandlerCoroutine(
    private val belveRoLocation: Async<BelveRoLocation>,
    private val fragment: BelveRoResultFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * Only Success and Fail lead to any action; Uninitialized and Loading do nothing, so calling
     * this while loading has no visible effect.
     */
    public override suspend fun invoke(scope: CoroutineScope) {
        if (belveRoLocation is Success) {
            // On a Success, invoke() yields the non-null BelveRoLocation that the Success holds.
            fragment.navigateToKakaoNavi(belveRoLocation.invoke())
        } else {
            if (belveRoLocation is Fail) {
                val error: Throwable = belveRoLocation.error
                Timber.w(error)
                fragment.requireContext().toast(error.getDefaultMessage(fragment.requireContext(), false))
            }
        }
    }
}
