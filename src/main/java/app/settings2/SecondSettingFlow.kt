package app.settings2

import androidx.datastore.preferences.core.Preferences
import flow.Flow2
import flow.FlowCollector

class SecondSettingFlow(
    private val source: Flow2<Preferences>
) : Flow2<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Emits one Boolean per source Preferences, passing repeated values through unchanged.
        source.collect(
            SecondSettingCollector(
                collector = collector
            )
        )
    }
}
