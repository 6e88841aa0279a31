/*
 * Turns a preferences flow into a Boolean flow; each collect call collects the source again and
 * emits through a FourthSettingCollector.
 */
package app.settings2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FourthSettingFlow(
    private val source: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(
            FourthSettingCollector(
                collector = collector
            )
        )
    }
}
