/*
 * For each preferences snapshot, reads the hub lock complete guide flag and emits it to the
 * wrapped Boolean collector.
 */
package app.settings2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FourthSettingCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A key that was never written reads as false, so every snapshot still emits a value.
        val isFirstTime = value[GuidePreferences.showingOnceHubLockCompleteGuideKey] ?: false
        collector.emit(isFirstTime)
    }
}
