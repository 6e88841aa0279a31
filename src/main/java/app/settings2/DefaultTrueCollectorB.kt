/*
 * Emits the reservation trip start tooltip flag from each Preferences snapshot, reading an unset
 * key as true.
 */
package app.settings2

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class DefaultTrueCollectorB(private val downstream : FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[GuidePreferences.showingReservationTripStartTooltipKey] ?: true)
    }
}
