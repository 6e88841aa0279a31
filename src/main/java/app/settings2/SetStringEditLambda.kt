/*
 * Writes the trip id string into the given mutable preferences in place and returns nothing.
 */
package app.settings2

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun SetStringEditLambda(value: String,preferences: MutablePreferences){
    preferences.set(GuidePreferences. tripIdTryToCompleteKey,value)
}
