/*
 * Copies the given preferences with toMutablePreferences, sets the hub lock complete guide flag to
 * true, and returns the copy.
 */
package app.settings2

import androidx.datastore.preferences.core.Preferences

class EnableFourthSettingEdit {
    suspend operator fun invoke(
        value: Preferences
    ): Preferences {
        val preferences = value.toMutablePreferences()
        preferences[GuidePreferences.showingOnceHubLockCompleteGuideKey] = true
        return preferences
    }
}
