/*
 * Exposes a Preferences flow as a Boolean flow; each collect reruns upstream, passing every
 * snapshot to a new FifthSettingCollector.
 */
package app.settings2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class UnitFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            FifthSettingCollector(collector)
        )
    }
}
