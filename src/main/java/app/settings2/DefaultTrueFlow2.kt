/*
 * Adapts a Preferences flow into a Boolean flow; each collect runs the upstream again through a
 * fresh DefaultTrueCollector.
 */
package app.settings2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

@Suppress("MemberVisibilityCanBePrivate")
class DefaultTrueFlow2(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DefaultTrueCollector(collector))
    }
}
