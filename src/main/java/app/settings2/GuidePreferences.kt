/*
 * Keeps one-time guide and pending-action flags in a preferences DataStore, reading each as a Flow
 * from prefs.data and changing it through prefs.edit. Most flags pair a raising setter with a
 * lowering one, so a collector can react once and then clear the flag. Readers substitute a
 * default for an absent key, so clearAll returns every flag to its default.
 */
package app.settings2

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class GuidePreferences {


    /**
     * prefs.data emits a new snapshot after a write to any key, so distinctUntilChanged keeps a
     * write to reloadBalanceKey, for example, from re-emitting an unchanged false here.
     */
    val doNotLookAgainDestinationSearchGuide: Flow<Boolean>
        get() = (prefs.data.map {
            it[doNotLookAgainDestinationSearchGuideKey] ?: false
        }).distinctUntilChanged()

    suspend fun setDoNotLookAgainDestinationSearchGuide(value: Boolean) {
        prefs.edit {
            it[doNotLookAgainDestinationSearchGuideKey] = value
        }
    }

    val currentInactivePassTripId: Flow<String?>
        get() = (prefs.data.map { it[currentInactivePassTripIdKey] }).distinctUntilChanged()

    suspend fun setCurrentInactivePassTripId(value: String?) {
        prefs.edit {
            it[currentInactivePassTripIdKey] = value
        }
    }

    /**
     * Has no duplicate filtering, so it emits on every store write. It is true when the stored id
     * differs from tripId: a missing key against a non-null tripId gives true, and against null
     * gives false.
     */
    fun isSignificantlyDifferentFrom(tripId: String?): Flow<Boolean> =
        prefs.data.map {
            it[currentInactivePassTripIdKey] != tripId
        }

    val tripIdTryToComplete: Flow<String>
        get() = (prefs.data.map {
            it[tripIdTryToCompleteKey] ?: ""
        })
        .distinctUntilChanged()

    /**
     * Emits true only when the stored id equals tripId, and it emits on every store write.
     */
    fun isSignificantlyDifferentFromTryComplete(tripId: String): Flow<Boolean> =
        prefs.data.map {
            it[tripIdTryToCompleteKey] == tripId
        }

    val shouldTryToComplete: Flow<Boolean>
        get() = (prefs.data.map {
            it[shouldTryCompleteKey] ?: false
        })
        .distinctUntilChanged()


    /**
     * Both keys change in one edit transaction, so a single prefs.data snapshot never shows the
     * flag raised without its trip id.
     */
    suspend fun requestTryToComplete(tripId: String) {
        prefs.edit {
            it[tripIdTryToCompleteKey] = tripId
            it[shouldTryCompleteKey] = true
        }
    }

    /**
     * Writes the same id value that a missing key reads as, so tripIdTryToComplete cannot tell a
     * finished request from one never made.
     */
    suspend fun finishedTryToComplete() {
        prefs.edit {
            it[shouldTryCompleteKey] = false
            it[tripIdTryToCompleteKey] = ""
        }
    }

    /**
     * Defaults to true, so the guide shows until finishRidingMapGuide stores false, and it shows
     * again after clearAll.
     */
    val ridingMapGuide: Flow<Boolean>
        get() = (prefs.data.map { it[showingRidingMapGuideKey] ?: true }).distinctUntilChanged()

    suspend fun finishRidingMapGuide() {
        prefs.edit {
            it[showingRidingMapGuideKey] = false
        }
    }

    val homeUseButtonClicked: Flow<Boolean>
        get() = (prefs.data.map { it[homeUseButtonClickedKey] ?: false }).distinctUntilChanged()

    suspend fun setHomeUseButtonClicked() {
        prefs.edit {
            it[homeUseButtonClickedKey] = true
        }
    }

    suspend fun cancelHomeUseButtonClicked() {
        prefs.edit {
            it[homeUseButtonClickedKey] = false
        }
    }

    val homeSheetScrollFloatingButton: Flow<Boolean>
        get() = (prefs.data.map { it[showingHomeSheetScrollFloatingButtonKey] ?: true }).distinctUntilChanged()

    suspend fun setHomeSheetScrollFloatingButton(value: Boolean) {
        prefs.edit {
            it[showingHomeSheetScrollFloatingButtonKey] = value
        }
    }

    val tripOccupiedGuide: Flow<Boolean>
        get() = tripIdCompare(occupiedTripIdKey)

    /**
     * Null until notifyNotOccupied stores an id. Within this class, only clearAll removes it
     * again.
     */
    val notOccupiedTripId: Flow<String?>
        get() = (prefs.data.map { it[notOccupiedTripIdKey] }).distinctUntilChanged()

    suspend fun notifyOccupiedWithTripId(tripId: String) {
        prefs.edit {
            it[occupiedTripIdKey] = tripId
        }
    }

    suspend fun notifyNotOccupied(tripId: String) {
        prefs.edit {
            it[notOccupiedTripIdKey] = tripId
        }
    }

    suspend fun cancelOccupiedGuide(tripId: String) {
        prefs.edit {
            it[occupiedTripIdKey] = ""
        }
    }

    suspend fun setOneShotCarCancellationGuideShow(show: Boolean) {
        prefs.edit {
            it[showingOnceCarCancellationCheck] = show
        }
    }

    val oneShotCarCancellationGuideShow: Flow<Boolean>
        get() = (prefs.data.map { it[showingOnceCarCancellationCheck] ?: false }).distinctUntilChanged()

    /**
     * This method and finishReloadBalance toggle one key, and reloadBalance emits only on real
     * transitions. Calling fetchReloadBalance twice produces a single true.
     */
    suspend fun fetchReloadBalance() {
        prefs.edit {
            it[reloadBalanceKey] = true
        }
    }

    suspend fun finishReloadBalance() {
        prefs.edit {
            it[reloadBalanceKey] = false
        }
    }

    val reloadBalance: Flow<Boolean>
        get() = (prefs.data.map { it[reloadBalanceKey] ?: false }).distinctUntilChanged()

    suspend fun shouldRequestReturnCar() {
        prefs.edit {
            it[shouldRequestReturnCarKey] = true
        }
    }

    suspend fun shouldRequestReturnCarFinished() {
        prefs.edit {
            it[shouldRequestReturnCarKey] = false
        }
    }

    val returnCarRequestFlow: Flow<Boolean>
        get() = (prefs.data.map {
            it[shouldRequestReturnCarKey] ?: false
        }).distinctUntilChanged()

    suspend fun shouldForceReload() {
        prefs.edit {
            it[shouldForceReloadKey] = true
        }
    }

    suspend fun shouldForceReloadFinished() {
        prefs.edit {
            it[shouldForceReloadKey] = false
        }
    }

    val shouldForceReload: Flow<Boolean>
        get() = (prefs.data.map { it[shouldForceReloadKey] ?: false }).distinctUntilChanged()

    suspend fun skipReloadBalance() {
        prefs.edit {
            it[skippingReloadBalanceKey] = true
        }
    }

    suspend fun skipReloadBalanceFinished() {
        prefs.edit {
            it[skippingReloadBalanceKey] = false
        }
    }

    val skippingReloadBalance: Flow<Boolean>
        get() = (prefs.data.map { it[skippingReloadBalanceKey] ?: false }).distinctUntilChanged()

    suspend fun setPaymentAndGoToStart(goTo: Boolean) {
        prefs.edit {
            it[paymentAndGoToStartKey] = goTo
        }
    }

    // 저장된 모든 값을 지웁니다
    suspend fun clearAll() {
        // After this, flags read with an elvis fallback revert to it: ridingMapGuide and
        // homeSheetScrollFloatingButton to true, the other booleans to false, and nullable ids to
        // null.
        prefs.edit {
            it.clear()
        }
    }
}
