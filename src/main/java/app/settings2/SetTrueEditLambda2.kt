/*
 * Copies current into mutable preferences, sets the destination search guide key to true, and
 * returns that copy for storing.
 */
package app.settings2

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal suspend fun SetTrueEditLambda2(current: Preferences): MutablePreferences {
    return current.toMutablePreferences().apply {
        set(
            GuidePreferences.doNotLookAgainDestinationSearchGuideKey,
            true
        )
    }
}
