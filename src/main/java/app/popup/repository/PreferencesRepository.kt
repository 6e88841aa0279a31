/*
 * Stores a few UI flags and a last confirm number in one Preferences DataStore. Each value is read
 * as a Flow and written by a suspend setter. Every read takes the store's data flow, swaps an
 * IOException for empty preferences, then maps one key to its value with a default, so a value
 * that is missing or can't be read yields that default. Per-status and per-country flags use keys
 * built by booleanKey, so one flag name keeps a separate value for each status or country code.
 */
package app.popup.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.model.RideStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.io.IOException

class PreferencesRepository(private val context: Context) {

    private object ToolbarKeys {
        const val SPLYT_DATA_STORE = "splyt_data_store"
        const val LAST_DRIVER_CONFIRM_NUMBER = "last_driver_confirm_number"
        const val IS_SHOWN_STATUS_GUIDE_NOTICE_KEY = "is_shown_status_guide_notice"
        const val IS_SHOWN_TIP_GUIDE_DIALOG_KEY = "is_shown_tip_guide_dialog"

        val IS_VISIBLE_PL_HOME_TOOLBAR = booleanPreferencesKey("is_visible_pl_home_toolbar")
    }

    /**
     * Every read and write in this class goes through this single store, which is named by
     * SPLYT_DATA_STORE.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = ToolbarKeys.SPLYT_DATA_STORE)

    // Read failures (IOException) fall back to empty preferences, so the defaults below apply.
    val lastDriverConfirmNumber: Flow<String>
        get() = context.dataStore.data.catch {
            if (it is IOException) {
                emit(emptyPreferences())
            } else {
                throw it
            }
        }.map {
            // A number that was never saved reads as an empty string.
            it[stringPreferencesKey(ToolbarKeys.LAST_DRIVER_CONFIRM_NUMBER)] ?: ""
        }

    val isVisiblePLHomeToolbar: Flow<Boolean>
        get() = context.dataStore.data.catch {
            if (it is IOException) {
                emit(emptyPreferences())
            } else {
                throw it
            }
        }.map {
            // The toolbar counts as visible until false has been stored.
            it[ToolbarKeys.IS_VISIBLE_PL_HOME_TOOLBAR] ?: true
        }

    suspend fun setLastDriverConfirmNumber(confirmNumber: String) {
        // edit applies the change atomically and suspends until it is persisted, and it overwrites
        // any earlier value; active read flows then emit the new value.
        context.dataStore.edit { settings ->
            settings[stringPreferencesKey(ToolbarKeys.LAST_DRIVER_CONFIRM_NUMBER)] =
                confirmNumber
        }
    }

    suspend fun setIsVisiblePLHomeToolbar(isVisible: Boolean) {
        context.dataStore.edit { settings ->
            settings[ToolbarKeys.IS_VISIBLE_PL_HOME_TOOLBAR] = isVisible
        }
    }

    /**
     * Joins the two parts with an underscore, so IS_SHOWN_TIP_GUIDE_DIALOG_KEY with countryCode
     * "KR" gives the key "is_shown_tip_guide_dialog_KR".
     */
    private fun booleanKey(definedKey: String, combineKey: String): Preferences.Key<Boolean> =
        booleanPreferencesKey("${definedKey}_$combineKey")

    fun isShownStatusGuideNotice(status: RideStatus): Flow<Boolean> {
        return context.dataStore.data.catch {
            if (it is IOException) {
                emit(emptyPreferences())
            } else {
                throw it
            }
        }.map {
            // A status with no recorded notice reads false, unlike the tip dialog flag below,
            // which defaults to true.
            it[booleanKey(definedKey = ToolbarKeys.IS_SHOWN_STATUS_GUIDE_NOTICE_KEY, combineKey = status.value)] ?: false
        }
    }

    suspend fun setIsShownStatusGuideNotice(status: RideStatus, isShown: Boolean) {
        context.dataStore.edit { settings ->
            settings[booleanKey(ToolbarKeys.IS_SHOWN_STATUS_GUIDE_NOTICE_KEY, status.value)] =
                isShown
        }
    }

    fun isShownZalroTixDialog(countryCode: String): Flow<Boolean> {
        return context.dataStore.data.catch {
            if (it is IOException) {
                emit(emptyPreferences())
            } else {
                throw it
            }
        }.map {
            // Each country code has its own key, so a flag stored for one code leaves every other
            // code at the default true.
            it[booleanKey(definedKey = ToolbarKeys.IS_SHOWN_TIP_GUIDE_DIALOG_KEY, combineKey = countryCode)] ?: true
        }
    }

    /**
     * The flag comes first and the code second here, which is the reverse of the argument order in
     * setIsShownStatusGuideNotice.
     */
    suspend fun setIsShownZalroTixDialog(isShown: Boolean, countryCode: String) {
        context.dataStore.edit { settings ->
            settings[booleanKey(ToolbarKeys.IS_SHOWN_TIP_GUIDE_DIALOG_KEY, countryCode)] = isShown
        }
    }

}
