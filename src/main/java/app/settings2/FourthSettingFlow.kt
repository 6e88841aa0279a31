package app.settings2

import androidx.datastore.preferences.core.Preferences
import flow.Flow2
import flow.FlowCollector

class FourthSettingFlow(
    private val source: Flow2<Preferences>
) : Flow2<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each source Preferences yields one Boolean, and repeats are not collapsed.
        source.collect(
            FourthSettingCollector(
                collector = collector
            )
        )
    }
}
