package app.settings2

import HC.j_2
import androidx.datastore.preferences.core.Preferences

@Suppress("MemberVisibilityCanBePrivate")
class DefaultTrueCollectorC(private val downstream : j_2<Boolean>) : j_2<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset key emits true; every upstream value produces one emission.
        downstream.emit(value[GuidePreferences.showingRidingMapGuideKey] ?: true)
    }
}
