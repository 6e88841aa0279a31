/*
 * Copies the given preferences with toMutablePreferences, sets the home license register flag to
 * true, and returns the copy.
 */
package app.settings2

import androidx.datastore.preferences.core.Preferences

class EnableThirdSettingEdit {
    suspend operator fun invoke(
        value: Preferences
    ): Preferences {
        val preferences = value.toMutablePreferences()
        preferences[GuidePreferences.showingOnceHomeLicenseRegisterKey] = true
        return preferences
    }
}
