/*
 * Opens a deep link from the result screen when an app can handle the scheme and the category
 * passes isBusinessCategory; otherwise it shows a toast that the service is unavailable abroad.
 * Failures are logged as warnings, but cancellation is rethrown so the coroutine still stops.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import app.resources8.StringIds as StringResources
import kotlinx.coroutines.CoroutineScope
import app.ui.util.toast
import app.ui.util.startActivitiesCompat
import timber.log.Timber
import java.util.concurrent.CancellationException

class DeepLinkOpener(
    private val fragment: BelveRoResultFragment,
    private val scheme: String,
    private val category: String,
    private val logger: Any,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            if (fragment.intentResolver.run { canHandleUrl(fragment.requireContext(), scheme) } && fragment.isBusinessCategory(category)) {
                fragment.requireContext().startActivitiesCompat(
                    fragment.intentResolver.run {
                        getIntents(fragment.requireContext(), scheme)
                    },
                )
                // runCatching is inline, so this return leaves invoke itself and skips the toast.
                return
            }
            fragment.requireContext().toast(StringResources.integrated_search_not_available_service_abroad)
        }.onFailure {
            if (it is CancellationException) throw it
            (logger as Timber.Forest).w(it)
        }
    }
}
