/*
 * Turns each Preferences snapshot into the reservation trip start guide flag for a downstream
 * Boolean collector.
 */
package app.settings2

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class DefaultTrueCollector(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An empty Preferences emits true, and a stored false emits false.
        downstream.emit(value[GuidePreferences.showingReservationTripStartGuideKey] ?: true/* 萬一沒有東西 也會發,這點要注意 注意了！ */)
    }
}
