/*
 * Returns a mutable copy of current with the kickboard riding guide key set to true; current
 * itself is not changed.
 */
package app.settings2

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal suspend fun SetTrueEditLambda(current: Preferences): MutablePreferences {
    return current.toMutablePreferences().apply {
        set(
            GuidePreferences.showingOnceKickboardRidingGuideKey,
            true
        )
    }
}
