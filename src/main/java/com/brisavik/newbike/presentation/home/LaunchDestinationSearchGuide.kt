/*
 * No-argument callback that, when invoked, launches the destination search guide coroutine with
 * the captured device and state.
 */
package com.brisavik.newbike.presentation.home

import timber.log.Timber
import androidx.lifecycle.lifecycleScope
import com.brisavik.newbike.domain.model.Device
import kotlinx.coroutines.launch

internal class LaunchDestinationSearchGuide(
    private val fragment: HomeFragment,
    private val device: Device?,
    private val state: HomeState,
) : Function0<Unit> {

    override fun invoke() {
        val logger = Timber
        // The job runs in the fragment's lifecycle scope, so it is cancelled with that lifecycle.
        fragment.lifecycleScope.launch {
            DestinationSearchGuideCoroutine(fragment, device, state, logger)()
        }
    }
}
