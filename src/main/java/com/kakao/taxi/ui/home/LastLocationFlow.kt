/*
 * Emits at most one location into a LiveData scope: the last known location, otherwise a fresh
 * location request.
 */
package com.kakao.taxi.ui.home

import kotlinx.coroutines.rx2.awaitSingleOrNull
import androidx.lifecycle.LiveDataScope
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.TaxiPlugin

private class LastLocationFlow {
    suspend operator fun invoke(scope: LiveDataScope<Location>) {
        TaxiPlugin.run {
            locationProvider.lastLocation
                .switchIfEmpty(locationProvider.location.toMaybe())
                .onErrorComplete()
                .awaitSingleOrNull()
        }?.let { location ->
            scope.emit(location)
        }
    }
}
