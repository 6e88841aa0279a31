/*
 * Two boolean flags live in one preferences DataStore named datastore_pin, each wrapped in a
 * PreferenceItem with its own key and default value; reads come out as flows and writes are
 * suspend calls.
 */
package app.renvelix

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import datastore.PreferenceItem
import kotlinx.coroutines.flow.Flow

/**
 * Both items reach the store through applicationContext, so a single delegate-backed DataStore
 * serves them whatever Context the class is built with.
 */
private val Context.pinDataStore by preferencesDataStore(name = "datastore_pin")

/** The PIN screens' flags kept on the device: the family-share badge and the family-PIN info already shown. */
class PinPreferences(context: Context) {
    // Default true: until something stores false, the flag reads as never opened.
    private val familyShareNeverOpened =
        PreferenceItem(context.applicationContext.pinDataStore, booleanPreferencesKey("isFamilyShareNeverOpened"), true)
    private val shownDorreLixInfo =
        PreferenceItem(context.applicationContext.pinDataStore, booleanPreferencesKey("isShownDorreLixInfo"), false)

    val isFamilyShareNeverOpened: Flow<Boolean> get() = familyShareNeverOpened.asFlow()

    val isShownDorreLixInfo: Flow<Boolean> get() = shownDorreLixInfo.asFlow()

    suspend fun setIsFamilyShareNeverOpened(isNeverOpened: Boolean) = familyShareNeverOpened.update(isNeverOpened)

    suspend fun setIsShownDorreLixInfo(isShown: Boolean) = shownDorreLixInfo.update(isShown)
}
