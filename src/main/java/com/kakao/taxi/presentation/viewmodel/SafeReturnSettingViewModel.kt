/*
 * Backs a safe-return settings screen: it loads the saved setting and the favorite home, fetches
 * and accepts agreements, checks contact phone numbers, and saves or deactivates the setting. Each
 * request runs through Mavericks execute, and its reducer folds the async result into the state
 * with copy. Most actions return early while their own async field is Loading. getSafeReturn fills
 * the times, contacts and destination from the server and then calls requestFavoriteHome with
 * INIT. register adds a home preset and, on success, calls requestFavoriteHome again with NEW,
 * which moves the new home into the destination.
 */
package com.kakao.taxi.presentation.viewmodel

import agreement2.TaxiAgreements
import agreement2.AgreementAgreer
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.taxi.model.Contact
import com.kakao.taxi.model.SafeReturn
import app.taxi.call.ViewModelException
import app.taxi.call.toFixSizeList
import app.di24.TaxiKoinHolder
import favorite.place.FavoritePlaceService
import app.favorite2.PlaceType
import kotlinx.coroutines.launch
import app.safereturn.CheckRestrictedPhoneUseCase
import app.safereturn.DeactivateSafeReturnUseCase
import app.safereturn.GetSafeReturnUseCase
import app.safereturn.PostSafeReturnUseCase
import app.safereturn.PutSafeReturnUseCase
import java.util.concurrent.CancellationException

class SafeReturnSettingViewModel(
    initialState: SafeReturnSettingState,
    private val getSafeReturnUseCase: GetSafeReturnUseCase,
    private val favoritePlaceRepository: FavoritePlaceService,
    private val postSafeReturnUseCase: PostSafeReturnUseCase,
    private val getSafeReturnAgreementsUseCase: TaxiAgreements,
    private val putAgreementsUseCase: AgreementAgreer,
    private val checkSafeReturnRestrictedPhoneUseCase: CheckRestrictedPhoneUseCase,
    private val putSafeReturnUseCase: PutSafeReturnUseCase,
    private val deactivateSafeReturnUseCase: DeactivateSafeReturnUseCase
) : MavericksViewModel<SafeReturnSettingState>(initialState) {

    /**
     * Tells requestFavoriteHome why it is called; CHANGE, NEW, DELETE and NONE are also written
     * into favoriteHomeStateChange as the outcome the screen reacts to.
     */
    enum class FavoriteHomeRequestType {
        INIT,
        CHANGE,
        NEW,
        DELETE,
        NONE
    }

    fun getSafeReturn() {
        withState {
            suspend {
                getSafeReturnUseCase()
            }.execute { async ->
                var state = this
                if (async is Success) {
                    val result: SafeReturn = async()
                    // The reducer's receiver is the state current at that moment, so copy here
                    // starts from it; isSettingOn follows the server flag whether or not the
                    // setting is active.
                    state = copy(
                        preSafeReturn = result,
                        isSettingOn = result.isActivated
                    )
                    // Times, contacts and destination are taken only for an active setting, with
                    // 22 and 6 as defaults for missing hours; a location is built only when both
                    // latitude and longitude are present.
                    if (result.isActivated) {
                        state = state.copy(
                            startTime = result.startTime ?: 22,
                            endTime = result.endTime ?: 6,
                            contactList = result.contactList.toFixSizeList(),
                            destinationName = result.homeName,
                            destinationLocation = if (result.homeLat != null && result.homeLng != null) Location(result.homeLat!!, result.homeLng!!) else null
                        )
                    }
                    // This starts a separate execute on every success, so its result lands in a
                    // later state update, applied to whatever state is current then, after this
                    // reducer returns.
                    requestFavoriteHome(type = FavoriteHomeRequestType.INIT)
                }
                // Loading, Fail and Success are all stored, so the screen can show progress and
                // errors for the load.
                state.copy(getSafeReturnAsync = async)
            }
        }
    }

    companion object : MavericksViewModelFactory<SafeReturnSettingViewModel, SafeReturnSettingState> {
        const val MAX_CONTACT_LIST = 2
        override fun create(viewModelContext: ViewModelContext, state: SafeReturnSettingState): SafeReturnSettingViewModel {
            // Every dependency comes from the root scope of the shared Koin instance, and the type
            // of each one is inferred from the constructor parameter.
            val koin = TaxiKoinHolder.taxiKoinInstance.koin
            return SafeReturnSettingViewModel(
                initialState = state,
                getSafeReturnUseCase = koin.scopeRegistry.rootScope.get(),
                favoritePlaceRepository = koin.scopeRegistry.rootScope.get(),
                postSafeReturnUseCase = koin.scopeRegistry.rootScope.get(),
                getSafeReturnAgreementsUseCase = koin.scopeRegistry.rootScope.get(),
                putAgreementsUseCase = koin.scopeRegistry.rootScope.get(),
                checkSafeReturnRestrictedPhoneUseCase = koin.scopeRegistry.rootScope.get(),
                putSafeReturnUseCase = koin.scopeRegistry.rootScope.get(),
                deactivateSafeReturnUseCase = koin.scopeRegistry.rootScope.get())
        }
    }

    fun getSafeReturnAgreements() {
        withState {
            if (it.getSafeReturnAgreementsAsync is Loading) return@withState

            suspend {
                getSafeReturnAgreementsUseCase()
            }.execute { async ->
                if (async is Success && async().isEmpty()) {
                    copy(getSafeReturnAgreementsAsync = Fail(Throwable("empty agreements")))
                } else {
                    copy(getSafeReturnAgreementsAsync = async)
                }
            }
        }

    }

    fun putAgreements(codes: List<String>) {
        withState {
            if (it.putAgreementsAsync is Loading) return@withState

            suspend {
                putAgreementsUseCase(codes)
            }.execute {
                // Here it is the async result, not the state from withState.
                copy(putAgreementsAsync = it)
            }
        }
    }

    /**
     * Stores both hours as given, with no range check.
     */
    fun setSelectedTime(selectedStartTime: Int, selectedEndTime: Int) {
        setState {
            copy(
                startTime = selectedStartTime,
                endTime = selectedEndTime
            )
        }
    }

    /**
     * There is no Loading guard, so each call sends a new request. isOk only matters for CHANGE.
     */
    fun requestFavoriteHome(type: FavoriteHomeRequestType, isOk: Boolean = true) {
        suspend {
            favoritePlaceRepository.list("TAXI")
        }.execute { async ->
            if (async is Success) {
                val home = async().home
                // Only INIT records the fetched home as initFavoriteHome; other types leave that
                // field alone.
                val ft = if (type == FavoriteHomeRequestType.INIT) {
                    copy(initFavoriteHome = home)
                } else this

                if (home != null) {
                    // True when the name or the coordinates differ from the current destination.
                    // With destination "A" at (1,2) and home "A" at (1,2) it is false, so CHANGE
                    // only refreshes home.
                    val isModifyLocation = !(destinationName == home.name &&
                        destinationLocation == Location(home.location.lat, home.location.lng))
                    when {
                        type == FavoriteHomeRequestType.CHANGE -> {
                            if (isModifyLocation && isOk) {
                                ft.copy(
                                    destinationName = home.name,
                                    destinationLocation = Location(home.location.lat, home.location.lng),
                                    home = Success(home),
                                    favoriteHomeStateChange = Success(FavoriteHomeRequestType.CHANGE)
                                )
                            } else {
                                ft.copy(
                                    home = Success(home)
                                )
                            }
                        }
                        // INIT keeps a destination that getSafeReturn has already set. With an
                        // empty destination, INIT falls through to the branch below, which copies
                        // the home in and reports NONE.
                        type == FavoriteHomeRequestType.INIT && !destinationIsEmpty -> {
                            ft.copy(home = Success(home))
                        }
                        else -> {
                            // Reached for NEW, DELETE, NONE and for INIT with an empty
                            // destination. Only NEW is reported as NEW, and every other type is
                            // reported as NONE.
                            ft.copy(
                                destinationName = home.name,
                                destinationLocation = Location(home.location.lat, home.location.lng),
                                home = Success(home),
                                favoriteHomeStateChange = if (type == FavoriteHomeRequestType.NEW) Success(FavoriteHomeRequestType.NEW) else Success(FavoriteHomeRequestType.NONE)
                            )
                        }
                    }
                } else {
                    // With no home saved, only CHANGE with isOk reports DELETE. In both branches
                    // the destination fields are left as they are.
                    if (type == FavoriteHomeRequestType.CHANGE && isOk) {
                        ft.copy(
                            home = Uninitialized,
                            favoriteHomeStateChange = Success(FavoriteHomeRequestType.DELETE)
                        )
                    } else {
                        ft.copy(
                            home = Uninitialized
                        )
                    }
                }
            } else {
                // Loading and Fail leave the state unchanged, so this request never stores a
                // progress or error state.
                copy()
            }
        }
    }

    fun setContactData(index: Int, contact: Contact) {
        withState { state ->
            if (state.checkRestrictedPhoneAsync is Loading) return@withState

            suspend {
                checkSafeReturnRestrictedPhoneUseCase(contact.phone)
            }.execute { async ->
                if (async is Success) {
                    if (async().restricted) {
                        // A restricted number is stored as Fail, and the contact list is not
                        // changed.
                        copy(checkRestrictedPhoneAsync = Fail(ViewModelException()))
                    } else {
                        // The list comes from the current state, and index must lie within its
                        // size, or the assignment throws.
                        val newList = contactList.toMutableList()
                        newList[index] = contact
                        copy(contactList = newList.toList())
                            .copy(checkRestrictedPhoneAsync = async)
                    }
                } else {
                    // Loading and Fail from the phone check are stored as they are.
                    copy(checkRestrictedPhoneAsync = async)
                }
            }
        }
    }

    fun deleteContact(contact: Contact) {
        withState {
            // indexOf compares by equals, so only the first matching entry is cleared.
            val idx = it.contactList.indexOf(contact)
            if (idx >= 0) {
                // The entry is replaced by null instead of being removed, so the list keeps its
                // size and the other contacts stay at their positions.
                val newList = it.contactList.mapIndexed { i, contact ->
                    contact.takeIf { i != idx }
                }
                setState {
                    copy(contactList = newList)
                }
            }
        }
    }

    /**
     * Clears the one-time outcome once the screen has handled it, so it is not handled again after
     * later state updates.
     */
    fun favoriteHomeStateChangeReset() {
        setState {
            copy(
                favoriteHomeStateChange = Uninitialized
            )
        }
    }

    fun setSafeReturn() {
        withState {
            if (it.postSafeReturnAsync is Loading) return@withState

            suspend {
                // An active setting is updated with put, and an inactive one is created with post.
                // Both store their result in postSafeReturnAsync, so the single Loading guard
                // covers both.
                if (it.isSettingOn) putSafeReturnUseCase(it.newSafeReturn)
                else postSafeReturnUseCase(it.newSafeReturn)
            }.execute {
                copy(postSafeReturnAsync = it)
            }
        }
    }

    fun register(result: SearchResultItem) {
        // There is no guard, so repeated calls each add a preset.
        viewModelScope.launch {
            // Cancellation propagates; any other failure is ignored
            val presetResult = try {
                Result.success(
                    favoritePlaceRepository.addPreset(
                        PlaceType.HOME,
                        result.toNewFavoritePlace()
                    )
                )
            } catch (e: CancellationException) {
                // Rethrowing lets coroutine cancellation end the launch, because kotlinx
                // CancellationException is this JVM class.
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // A failed add is dropped silently, and the home is refreshed only when the add
            // succeeds.
            presetResult.onSuccess {
                requestFavoriteHome(type = FavoriteHomeRequestType.NEW)
            }
        }
    }

    fun deactivateSafeReturn() {
        withState {
            if (it.deactivateSafeReturnAsync is Loading) return@withState

            suspend {
                deactivateSafeReturnUseCase()
            }.execute {
                // Here it is the async result, stored as it arrives, so the Loading guard above
                // blocks a second deactivation while one is running.
                copy(deactivateSafeReturnAsync = it)
            }
        }
    }
}
