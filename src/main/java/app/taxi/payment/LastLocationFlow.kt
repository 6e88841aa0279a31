/*
 * Emits at most one location into a LiveData builder. It uses the cached last location, else the
 * current one; an error or no result emits nothing.
 */
package app.taxi.payment

import kotlinx.coroutines.rx2.awaitSingleOrNull
import androidx.lifecycle.LiveDataScope
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.TaxiPlugin

internal suspend fun LiveDataScope<Location>.lastLocationFlow() {
    TaxiPlugin.locationProvider.lastLocation
        .switchIfEmpty(TaxiPlugin.locationProvider.location.toMaybe())
        .onErrorComplete()
        .awaitSingleOrNull()
        ?.let { emit(it) }
}
