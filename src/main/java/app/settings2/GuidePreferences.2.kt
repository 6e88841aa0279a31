/*
 * Keeps one-time guide, tooltip and per-trip flags in a single Preferences DataStore file. Each
 * getter reads one snapshot with data.first() and applies a default when the key is absent, true
 * for most show flags. Several getters chain onCompletion so that reading a flag also writes it
 * back, which makes the first call return the stored value and later calls return false. Setters
 * rewrite the snapshot through updateData or edit, and clearDataStore removes every key so all
 * getters fall back to their defaults.
 */
package app.settings2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion

class GuidePreferences(private val context: Context) {

    /**
     * The delegate builds the DataStore for the file named by DATASTORE_NAME the first time it is
     * read on a Context.
     */
    private val Context.dataStore: DataStore<Preferences> by
            preferencesDataStore(name = DATASTORE_NAME)

    /**
     * lazy defers creating the DataStore until the first read or write through this instance.
     */
    private val dataStore: DataStore<Preferences> by lazy { context.dataStore }

    suspend fun getDoNotLookAgainDestinationSearchGuide(): Boolean {
        // An absent key reads as false, so the destination search guide counts as not opted out
        // until the setter below stores true.
        return dataStore.data.map { it[doNotLookAgainDestinationSearchGuideKey] ?: false }.first()
    }

    suspend fun setDoNotLookAgainDestinationSearchGuideTrue() {
        dataStore.updateData { preferences ->
            preferences.toMutablePreferences().apply {
                set(doNotLookAgainDestinationSearchGuideKey, true)
            }
        }
    }

    suspend fun getShowingSearchDestinationButtonGuide(): Boolean {
        // Reads the showing_once_home_guide key, the same key the setter below writes false; an
        // absent key means show.
        return dataStore.data.map { it[showingOnceHomeGuideKey] ?: true }.first()
    }

    suspend fun setShowingSearchDestinationButtonGuideFalse() {
        dataStore.updateData { preferences ->
            preferences.toMutablePreferences().apply { set(showingOnceHomeGuideKey, false) }
        }
    }

    // Reading the flag also marks the guide as shown, so it appears only once.
    suspend fun getShowingOnceBikeRidingGuide(): Boolean {
        // Example on a fresh store: the key is absent, so map yields true. Once first() has taken
        // that value, onCompletion stores false before the call returns, so the next call yields
        // false.
        return dataStore.data
            .map { it[showingOnceBikeRidingGuideKey] ?: true }
            .onCompletion {
                dataStore.updateData { pref ->
                    pref.toMutablePreferences().apply { set(showingOnceBikeRidingGuideKey, false) }
                }
            }
            .first()
    }

    /**
     * Same read-then-mark pattern as the bike guide, on the kickboard key: first call true, every
     * later call false until the store is cleared.
     */
    suspend fun getShowingOnceKickBoardRidingGuide(): Boolean {
        return dataStore.data
            .map { it[showingOnceKickboardRidingGuideKey] ?: true }
            .onCompletion {
                dataStore.updateData { pref ->
                    pref.toMutablePreferences().apply {
                        set(showingOnceKickboardRidingGuideKey, false)
                    }
                }
            }
            .first()
    }

    /**
     * Reads and marks the showing_once_parking_zone_button_guide key, not showing_once_home_guide,
     * so it is independent of getShowingSearchDestinationButtonGuide.
     */
    suspend fun getShowingOnceHomeGuide(): Boolean {
        return dataStore.data
            .map { it[showingOnceParkingZoneButtonGuideKey] ?: true }
            .onCompletion {
                dataStore.updateData { pref ->
                    pref.toMutablePreferences().apply {
                        set(showingOnceParkingZoneButtonGuideKey, false)
                    }
                }
            }
            .first()
    }

    suspend fun getShowingRidingMapGuide(): Boolean {
        // Unlike the once-only getters, reading does not change the flag; only
        // setShowingRidingMapGuide does, and it can set it back to true.
        return dataStore.data.map { it[showingRidingMapGuideKey] ?: true }.first()
    }

    suspend fun setShowingRidingMapGuide(isShowing: Boolean) {
        dataStore.updateData { preferences ->
            preferences.toMutablePreferences().apply { set(showingRidingMapGuideKey, isShowing) }
        }
    }

    suspend fun getShowingOnceHomeLicenseRegister(): Boolean {
        // Read-then-mark: the first call returns true and stores false, so later calls return
        // false.
        return dataStore.data
            .map { it[showingOnceHomeLicenseRegisterKey] ?: true }
            .onCompletion {
                dataStore.updateData { pref ->
                    pref.toMutablePreferences().apply {
                        set(showingOnceHomeLicenseRegisterKey, false)
                    }
                }
            }
            .first()
    }

    suspend fun getShowingInactivePassMessage(tripId: String): Boolean {
        // Returns true when the stored trip id differs from tripId, and also when none is stored,
        // since null != tripId. It then stores tripId. Example: calls with "A", "A", "B" return
        // true, false, true.
        return dataStore.data
            .map { it[currentInactivePassTripIdKey] != tripId }
            .onCompletion {
                dataStore.updateData { preferences ->
                    preferences.toMutablePreferences().apply {
                        set(currentInactivePassTripIdKey, tripId)
                    }
                }
            }
            .first()
    }

    suspend fun getShowingOnceHubLockCompleteGuide(): Boolean {
        return dataStore.data
            .map { it[showingOnceHubLockCompleteGuideKey] ?: true }
            .onCompletion {
                dataStore.updateData { pref ->
                    pref.toMutablePreferences().apply {
                        set(showingOnceHubLockCompleteGuideKey, false)
                    }
                }
            }
            .first()
    }

    suspend fun checkTripHasBeenTriedToComplete(tripId: String): Boolean {
        // Only one id is kept, so this is true only for the id most recently passed to
        // recordTryToComplete.
        return dataStore.data.map { it[tripIdTryToCompleteKey] == tripId }.first()
    }

    suspend fun recordTryToComplete(tripId: String) {
        // Overwrites any earlier id; after recording "B", checking "A" returns false.
        dataStore.edit { pref -> pref[tripIdTryToCompleteKey] = tripId }
    }

    suspend fun getShowingReservationTripStartGuide(): Boolean {
        // Guide and tooltip use separate keys, so hiding one leaves the other showing.
        return dataStore.data.map { pref -> pref[showingReservationTripStartGuideKey] ?: true }.first()
    }

    suspend fun getShowingReservationTripStartTooltip(): Boolean {
        return dataStore.data.map { pref -> pref[showingReservationTripStartTooltipKey] ?: true }.first()
    }

    suspend fun setShowingReservationTripStartGuideFalse() {
        dataStore.updateData { pref ->
            pref.toMutablePreferences().apply { set(showingReservationTripStartGuideKey, false) }
        }
    }

    suspend fun setShowingReservationTripStartTooltipFalse() {
        dataStore.updateData { pref ->
            pref.toMutablePreferences().apply { set(showingReservationTripStartTooltipKey, false) }
        }
    }

    suspend fun getHomeUseButtonClicked(): Boolean {
        // Defaults to false until setHomeUseButtonClicked stores true; there is no way to reset it
        // except clearDataStore.
        return dataStore.data.map { pref -> pref[homeUseButtonClickedKey] ?: false }.first()
    }

    suspend fun setHomeUseButtonClicked() {
        dataStore.updateData { pref ->
            pref.toMutablePreferences().apply { set(homeUseButtonClickedKey, true) }
        }
    }

    suspend fun getShowingHomeSheetScrollFloatingButton(): Boolean {
        // Absent key means the floating button shows, until the setter below stores false.
        return dataStore.data.map { pref -> pref[showingHomeSheetScrollFloatingButtonKey] ?: true }
            .first()
    }

    suspend fun setShowingHomeSheetScrollFloatingButtonFalse() {
        dataStore.updateData { pref ->
            pref.toMutablePreferences().apply { set(showingHomeSheetScrollFloatingButtonKey, false) }
        }
    }

    suspend fun clearDataStore() {
        // Clears every key in this file, including both stored trip ids, so once-only guides show
        // again.
        dataStore.updateData { preferences -> preferences.toMutablePreferences().apply { this.clear() } }
    }

    companion object {
        /**
         * Names the preferences file; a different name points at another file, where every key
         * starts absent.
         */
        private const val DATASTORE_NAME = "kakaot_bike_datastore"
        internal val doNotLookAgainDestinationSearchGuideKey =
                booleanPreferencesKey("do_not_look_again_destination_search_guide")

        internal val showingOnceHomeGuideKey = booleanPreferencesKey("showing_once_home_guide")
        internal val showingOnceBikeRidingGuideKey =
                booleanPreferencesKey("showing_once_bike_riding_guide")
        internal val showingOnceKickboardRidingGuideKey =
                booleanPreferencesKey("showing_once_kickboard_riding_guide")
        internal val showingOnceParkingZoneButtonGuideKey =
                booleanPreferencesKey("showing_once_parking_zone_button_guide")
        internal val showingRidingMapGuideKey = booleanPreferencesKey("showing_riding_map_guide")
        internal val showingOnceHomeLicenseRegisterKey =
                booleanPreferencesKey("showing_once_home_license_register")
        /**
         * Holds the last trip id passed to getShowingInactivePassMessage.
         */
        internal val currentInactivePassTripIdKey =
                stringPreferencesKey("current_inactive_pass_trip_id")

        internal val showingOnceHubLockCompleteGuideKey =
                booleanPreferencesKey("showing_once_hublock_complete_guide")

        /**
         * Holds the last trip id passed to recordTryToComplete, separate from the inactive pass
         * id.
         */
        internal val tripIdTryToCompleteKey = stringPreferencesKey("trip_id_try_to_complete")
        internal val showingReservationTripStartGuideKey =
            booleanPreferencesKey("showing_reservation_trip_start_guide")
        internal val showingReservationTripStartTooltipKey =
            booleanPreferencesKey("showing_reservation_trip_start_tooltip")
        internal val homeUseButtonClickedKey = booleanPreferencesKey("home_use_button_clicked")
        internal val showingHomeSheetScrollFloatingButtonKey =
            booleanPreferencesKey("showing_home_sheet_scroll_floating_button")
    }
}
