/*
 * Emits the parking zone button guide flag for each Preferences snapshot, defaulting to true until
 * a value has been stored.
 */
package app.settings2

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

@Suppress("MemberVisibilityCanBePrivate")
class DefaultTrueCollectorD(private val downstream : FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[GuidePreferences.showingOnceParkingZoneButtonGuideKey] ?: true)
    }
}
