package com.kakao.taxi.ui.home

import kotlinx.coroutines.rx2.awaitSingleOrNull
import androidx.lifecycle.LiveDataScope
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.TaxiPlugin

/**
 * Emits the last known location into the scope, falling back to a fresh location fix when there is
 * none. Errors and missing locations emit nothing.
 */
internal object LastLocationEmitter : suspend (LiveDataScope<Location>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Location>) {
        val lastLocation = with(TaxiPlugin) {
            // A fresh fix is requested only when no last location exists; onErrorComplete turns
            // failures from either source into plain completion.
            locationProvider.lastLocation
                .switchIfEmpty(locationProvider.location.toMaybe())
                .onErrorComplete()
                .awaitSingleOrNull()
        }
        lastLocation?.let { scope.emit(it) }
    }
}
