/*
 * Copies the given preferences with toMutablePreferences, sets the home guide flag to true, and
 * returns the copy.
 */
package app.settings2

import androidx.datastore.preferences.core.Preferences

class EnableSecondSettingEdit {
    suspend operator fun invoke(
        value: Preferences
    ): Preferences {
        val preferences = value.toMutablePreferences()
        preferences[GuidePreferences.showingOnceHomeGuideKey] = true
        return preferences
    }
}
