package app.settings2

import androidx.datastore.preferences.core.Preferences
import flow.Flow2
import flow.FlowCollector

class ThirdSettingFlow(
    private val source: Flow2<Preferences>
) : Flow2<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Maps every source emission to one Boolean and never skips duplicates.
        source.collect(
            ThirdSettingCollector(
                collector = collector
            )
        )
    }
}
