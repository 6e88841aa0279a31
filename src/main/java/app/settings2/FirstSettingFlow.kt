package app.settings2

import androidx.datastore.preferences.core.Preferences
import flow.Flow2
import flow.FlowCollector

class FirstSettingFlow(
    private val source: Flow2<Preferences>
) : Flow2<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each Preferences from source becomes exactly one Boolean, and repeats are not filtered.
        source.collect(
            FirstSettingCollector(
                collector = collector
            )
        )
    }
}
