package app.settings2

import HC.i_2
import HC.j_2
import androidx.datastore.preferences.core.Preferences

/**
 * Each collect call wraps the collector in a fresh FifthSettingCollector.
 */
class UnitFlow(private val upstream: i_2<Preferences>) : i_2<Boolean> {
    override suspend fun collect(collector: j_2<Boolean>) {
        upstream.collect(
            FifthSettingCollector(collector)
        )
    }
}
