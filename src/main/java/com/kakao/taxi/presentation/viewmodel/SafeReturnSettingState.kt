/*
 * Holds the state of the safe-return settings screen: the editable fields (active times, two
 * contact slots, destination), the previously saved setting used for comparison, and one Async
 * result per request. Derived members read these fields to check whether the input can be saved,
 * build the SafeReturn to send, pull out loaded agreements and detect unsaved edits.
 */
package com.kakao.taxi.presentation.viewmodel

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.t.library.user.data.model.remote.AgreementInfoWithCode
import com.kakao.taxi.model.Contact
import com.kakao.taxi.model.RestrictedPhone
import com.kakao.taxi.model.SafeReturn
import app.favorite2.FavoritePlace
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

/**
 * The defaults match the 22 and 6 fallbacks used when comparing for changes, so a fresh state with
 * no saved setting, no favorite home and empty slots reports no change.
 */
data class SafeReturnSettingState(
    val preSafeReturn: SafeReturn? = null,
    val isSettingOn: Boolean = false,
    val startTime: Int = 22,
    val endTime: Int = 6,
    // Two empty contact slots by default
    val contactList: List<Contact?> = List(2) { null },
    val destinationName: String? = null,
    val destinationLocation: Location? = null,
    val getSafeReturnAsync: Async<SafeReturn> = Uninitialized,
    val checkContactsAsync: Async<List<Contact>> = Uninitialized,
    val home: Async<FavoritePlace> = Uninitialized,
    val postSafeReturnAsync: Async<Unit> = Uninitialized,
    val getSafeReturnAgreementsAsync: Async<List<Agreement>> = Uninitialized,
    val putAgreementsAsync: Async<List<AgreementInfoWithCode>> = Uninitialized,
    val checkRestrictedPhoneAsync: Async<RestrictedPhone> = Uninitialized,
    val putSafeReturnAsync: Async<Unit> = Uninitialized,
    val deactivateSafeReturnAsync: Async<Unit> = Uninitialized,
    val favoriteHomeStateChange: Async<SafeReturnSettingViewModel.FavoriteHomeRequestType> = Uninitialized,
    val initFavoriteHome: FavoritePlace? = null,
) : MavericksState {
    // True when either half is missing, so a name without coordinates still counts as no
    // destination.
    val destinationIsEmpty: Boolean
        get() = destinationName == null || destinationLocation == null

    // Null slots are ignored: [A, null] with A unrestricted and a destination set gives true,
    // while any filled contact marked restricted makes it false.
    fun isAvailableSet() =
        contactList.filterNotNull().isNotEmpty() && !destinationIsEmpty && contactList.filterNotNull().all { it.restricted.not() }

    // Rebuilt on each access from the current fields, always marked activated, with empty slots
    // dropped and null coordinates when no location is set.
    val newSafeReturn: SafeReturn
        get() = SafeReturn(
            homeName = destinationName,
            homeLat = destinationLocation?.lat,
            homeLng = destinationLocation?.lng,
            startTime = startTime,
            endTime = endTime,
            contactList = contactList.filterNotNull(),
            isActivated = true
        )

    // Null unless the agreements request finished with Success, so uninitialized, loading and
    // failed states all give null.
    val safeReturnAgreements: List<Agreement>?
        get() = (getSafeReturnAgreementsAsync as? Success<List<Agreement>>)?.invoke()

    // Compares against the saved setting, falling back to the default times (22-6) and the initial favorite home
    fun isChanged() = preSafeReturn?.startTime ?: 22 != startTime ||
            preSafeReturn?.endTime ?: 6 != endTime ||
            preSafeReturn?.homeName == null && initFavoriteHome?.name != destinationName ||
            preSafeReturn?.homeName != null && preSafeReturn.homeName != destinationName ||
            preSafeReturn?.homeName == null && initFavoriteHome?.location != destinationLocation ||
            preSafeReturn?.homeLat != null && preSafeReturn.homeLat != destinationLocation?.lat ||
            preSafeReturn?.homeLng != null && preSafeReturn.homeLng != destinationLocation?.lng ||
            (preSafeReturn?.contactList ?: emptyList<Contact>()) != contactList.filterNotNull()
}
