/*
 * Each call launches the rental button coroutine in the fragment's lifecycle scope, with Timber as
 * its logger.
 */
package com.brisavik.newbike.presentation.home

import timber.log.Timber
import androidx.lifecycle.lifecycleScope
import com.brisavik.newbike.domain.model.Device
import kotlinx.coroutines.launch

internal class RentalClickHandler(
    private val fragment: HomeFragment,
) : Function1<Device?, Unit> {

    override fun invoke(device: Device?) {
        val timber: Timber.Tree = Timber
        // Every call starts a separate job in that scope.
        fragment.lifecycleScope.launch {
            RentalButtonClickCoroutine(device, fragment, timber)()
        }
    }
}
