/*
 * For each preferences snapshot, reads the bike riding guide flag and emits it to the wrapped
 * Boolean collector.
 */
package app.settings2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FirstSettingCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A key that was never written reads as false, so every snapshot still emits a value.
        val isFirstTime = value[GuidePreferences.showingOnceBikeRidingGuideKey] ?: false
        collector.emit(isFirstTime)
    }
}
