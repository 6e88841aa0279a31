package com.kakao.mdrt.presentation.boarding

import com.kakao.t.library.core.model.Location
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class LocationRequester(
    private val viewModel: BoardingMapViewModel,
    private val tree: Timber.Tree
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Cancellation is passed on; any other failure is only logged.
        try {
            val location: Location = viewModel.getCurrentLocation()
            // The action is sent only once a location was obtained; if the lookup throws, no
            // get-on location is set.
            viewModel.handleLocation(BoardingMapAction.SetGetOnLocation(location))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            tree.w(e)
        }
    }
}
