/*
 * Copies the given preferences, stores the constructor's name string under
 * currentInactivePassTripIdKey, replacing any earlier value, and returns the copy.
 */
package app.settings2

import androidx.datastore.preferences.core.Preferences

class SetNameEdit(
    private val name: String
) {
    suspend operator fun invoke(
        value: Preferences
    ): Preferences {
        val preferences = value.toMutablePreferences()
        preferences[GuidePreferences.currentInactivePassTripIdKey] = name
        return preferences
    }
}
