/*
 * Boolean flow over Preferences for the parking zone button guide flag, collecting upstream anew
 * through DefaultTrueCollectorD for each collector.
 */
package app.settings2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

@Suppress("MemberVisibilityCanBePrivate")
class DefaultTrueFlowD(private val upstream: Flow<Preferences>) : Flow<Boolean>{
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(DefaultTrueCollectorD(collector))
        }
}
