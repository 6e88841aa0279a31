/*
 * Stores rental-car app settings in one Preferences DataStore: home-screen titles and subtitles
 * for the delivery, Jeju and sharing sections, a minimum driver age, guide and message visibility
 * flags, a completed-use counter, the last app version migrated for notification channels, and a
 * booking id tied to a BLE permission check. Most getters read one snapshot of the data through
 * firstOrNull and look up a single key, returning null or a default when it is absent. Each setter
 * writes its key inside an edit transaction. Key strings are rebuilt inside each method, so a
 * getter and its setter match only because both spell the same literal.
 */
package app.rentcar.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.firstOrNull
import java.time.ZonedDateTime
import sensor.toYearMonthDay

class RentcarPreferences(context: Context) {

    /**
     * The delegate creates the DataStore backed by the file rentcar_data_store; access goes
     * through a Context receiver.
     */
    private val Context.dataStore: DataStore<Preferences> by
        preferencesDataStore(
            name = "rentcar_data_store"
        )
    /**
     * Resolves the DataStore on first use rather than at construction, and reuses the same
     * instance for every later call.
     */
    private val lazyDataStore by lazy {
        context.dataStore
    }

    /**
     * After this runs, every getter falls back to its default: titles, subtitles and the minimum
     * age become null, the counter and migrated version become 0, and the visibility checks become
     * true.
     */
    suspend fun clearAll() {
        lazyDataStore.edit { it.clear() }
    }

    /**
     * Returns null until setHomeDeliveryTitle has stored a value; the Jeju and sharing title
     * getters below behave the same way for their own keys.
     */
    suspend fun getHoemDeliveryTitle(): String? {
        val key = stringPreferencesKey("rentcar_home_delivery_title")
        return lazyDataStore.data.firstOrNull()?.get(key)
    }

    suspend fun getHoemJejuTitle(): String? {
        val key = stringPreferencesKey("rentcar_home_jeju_title")
        return lazyDataStore.data.firstOrNull()?.get(key)
    }

    suspend fun getHoemSharingTitle(): String? {
        val key = stringPreferencesKey("rentcar_home_sharing_title")
        return lazyDataStore.data.firstOrNull()?.get(key)
    }

    suspend fun getHomeDeliverySubtitle(): String? {
        val key = stringPreferencesKey("rentcar_home_delivery_subtitle")
        return lazyDataStore.data.firstOrNull()?.get(key)
    }

    suspend fun getHomeJejuSubtitle(): String? {
        val key = stringPreferencesKey("rentcar_home_jeju_subtitle")
        return lazyDataStore.data.firstOrNull()?.get(key)
    }

    suspend fun getHomeSharingSubtitle(): String? {
        val key = stringPreferencesKey("rentcar_home_sharing_subtitle")
        return lazyDataStore.data.firstOrNull()?.get(key)
    }

    /**
     * Returns 0 when no version has been recorded yet.
     */
    suspend fun getLastMigratedAppVersion(): Long {
        val key = longPreferencesKey("last_migreted_aap_version_for_notification_channel")
        return lazyDataStore.data.firstOrNull()?.get(key) ?: 0
    }

    /**
     * Returns null rather than a default when no age has been saved.
     */
    suspend fun getRentcarDriverMinAge(): Int? {
        val key = intPreferencesKey("rentcar_driver_min_age")
        return lazyDataStore.data.firstOrNull()?.get(key)
    }

    /**
     * A missing value yields (null, true), so the guide shows. If the stored value is "D|false"
     * and D equals today's string, the guide is hidden; the same value read on a later day shows
     * it again. A missing part after the bar counts as visible, and any text other than "true"
     * there parses as false.
     */
    suspend fun getReturnPenaltyGuideIsVisible(): Boolean {

        val key = stringPreferencesKey("return_penalty_guide_visible")
        val now = ZonedDateTime.now()
        val today = now.toYearMonthDay(false)

        // Stored as "<day>|<visible>"; the guide is hidden only on the saved day
        val (saveDay, isVisible) = lazyDataStore.data.firstOrNull()?.get(key)?.let {
            val split = it.split("|")
            val day = split.firstOrNull()
            val visible = split.getOrNull(1)?.toBoolean() ?: true
            day to visible
        } ?: (null to true)

        // The guide is hidden only when both the day matches today and the stored flag is false.
        return saveDay != today || isVisible

    }

    /**
     * Defaults to true, so the message shows until it is explicitly set to false.
     */
    suspend fun getSearchFenteViaMessageVisibility(): Boolean {
        val key = booleanPreferencesKey("sharing_search_return_station_message_visibility")
        return lazyDataStore.data.firstOrNull()?.get(key) ?: true
    }

    suspend fun getSharingFirstUsingGuideIsVisible(): Boolean {
        val key = booleanPreferencesKey("sharing_first_using_guide_visibility")
        return lazyDataStore.data.firstOrNull()?.get(key) ?: true
    }

    /**
     * Starts at 0 and only grows, through increaseSharingUsingCompleteCount.
     */
    suspend fun getSharingUsingCompleteCount(): Long {
        val key = longPreferencesKey("sharing_using_complete_count")
        return lazyDataStore.data.firstOrNull()?.get(key) ?: 0L
    }

    /**
     * Returns true for any booking id other than the saved one, including when nothing is saved.
     * It returns false only after setSharingUsingScreenBlePermissionCheckNeed has stored this same
     * id.
     */
    suspend fun getSharingUsingScreenBlePermissionCheckNeed(bookingId: String): Boolean {
        val key = stringPreferencesKey("sharing_ble_permission_check_need")
        val saved = lazyDataStore.data.firstOrNull()?.get(key)
        return bookingId != saved
    }

    suspend fun increaseSharingUsingCompleteCount() {
        val key = longPreferencesKey("sharing_using_complete_count")
        // Reading and writing inside a single edit block makes the increment one transaction, so
        // concurrent calls each add 1.
        lazyDataStore.edit {
            val count = it[key] ?: 0L
            it[key] = count + 1
        }
    }

    suspend fun setHomeDeliverySubtitle(subtitle: String) {
        val key = stringPreferencesKey("rentcar_home_delivery_subtitle")
        lazyDataStore.edit {
            it[key] = subtitle
        }
    }

    suspend fun setHomeDeliveryTitle(title: String) {
        val key = stringPreferencesKey("rentcar_home_delivery_title")
        lazyDataStore.edit {
            it[key] = title
        }
    }

    suspend fun setHomeJejuSubtitle(subtitle: String) {
        val key = stringPreferencesKey("rentcar_home_jeju_subtitle")
        lazyDataStore.edit {
            it[key] = subtitle
        }
    }

    suspend fun setHomeJejuTitle(title: String) {
        val key = stringPreferencesKey("rentcar_home_jeju_title")
        lazyDataStore.edit {
            it[key] = title
        }
    }

    suspend fun setHomeSharingSubtitle(subtitle: String) {
        val key = stringPreferencesKey("rentcar_home_sharing_subtitle")
        lazyDataStore.edit {
            it[key] = subtitle
        }
    }

    suspend fun setHomeSharingTitle(title: String) {
        val key = stringPreferencesKey("rentcar_home_sharing_title")
        lazyDataStore.edit {
            it[key] = title
        }
    }

    suspend fun setLastMigratedAppVersion(currentAppVersionCode: Long) {
        val key = longPreferencesKey("last_migreted_aap_version_for_notification_channel")
        lazyDataStore.edit {
            it[key] = currentAppVersionCode
        }
    }

    suspend fun setRentcarDriverMinAge(age: Int) {
        val key = intPreferencesKey("rentcar_driver_min_age")
        lazyDataStore.edit {
            it[key] = age
        }
    }

    /**
     * Saves today's day string together with the flag, so a hidden state lasts only for the
     * current day when read by getReturnPenaltyGuideIsVisible.
     */
    suspend fun setReturnPenaltyGuideIsVisible(visible: Boolean) {

        val key = stringPreferencesKey("return_penalty_guide_visible")
        val now = ZonedDateTime.now()
        val today = now.toYearMonthDay(false)

        lazyDataStore.edit {
            it[key] = "$today|$visible"
        }

    }

    suspend fun setSearchFenteViaMessageVisibility(visible: Boolean) {
        val key = booleanPreferencesKey("sharing_search_return_station_message_visibility")
        lazyDataStore.edit {
            it[key] = visible
        }
    }

    suspend fun setSharingFirstUsingGuideIsVisible(visible: Boolean) {
        val key = booleanPreferencesKey("sharing_first_using_guide_visibility")
        lazyDataStore.edit {
            it[key] = visible
        }
    }

    /**
     * Overwrites any earlier id, so only the most recent booking skips the check.
     */
    suspend fun setSharingUsingScreenBlePermissionCheckNeed(bookingId: String) {
        val key = stringPreferencesKey("sharing_ble_permission_check_need")
        lazyDataStore.edit {
            it[key] = bookingId
        }
    }

    companion object {

    }

}
