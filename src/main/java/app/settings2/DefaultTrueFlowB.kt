package app.settings2

import HC.i_2
import HC.j_2
import androidx.datastore.preferences.core.Preferences

@Suppress("MemberVisibilityCanBePrivate")
class DefaultTrueFlowB(private val upstream: i_2<Preferences>) : i_2<Boolean>{
        override suspend fun collect(collector: j_2<Boolean>) {
            // Each collect gets its own DefaultTrueCollectorB, so collectors share no state.
            upstream.collect(DefaultTrueCollectorB(collector))
        }
}
