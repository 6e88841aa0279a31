/*
 * Copies the given preferences with toMutablePreferences, sets the bike riding guide flag to true,
 * and returns the copy.
 */
package app.settings2

import androidx.datastore.preferences.core.Preferences

class EnableFirstSettingEdit {
    suspend operator fun invoke(
        value: Preferences
    ): Preferences {
        val preferences = value.toMutablePreferences()
        preferences[GuidePreferences.showingOnceBikeRidingGuideKey] = true
        return preferences
    }
}
