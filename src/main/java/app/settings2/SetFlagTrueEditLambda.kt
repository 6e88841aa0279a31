/*
 * Builds an edited copy of the given preferences with homeUseButtonClickedKey set to true, leaving
 * the input snapshot untouched.
 */
package app.settings2

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal suspend fun SetFlagTrueEditLambda(current: Preferences): MutablePreferences {
    return current.toMutablePreferences().apply {
        set(
            GuidePreferences.homeUseButtonClickedKey,
            true
        )
    }
}
