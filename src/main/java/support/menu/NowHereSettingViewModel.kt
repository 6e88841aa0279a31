/*
 * Keeps the settings screen state in step with the current user. On creation it collects the
 * repository's user flow and copies each emitted user and its region lookup level into state. User
 * actions (refresh, unblock, notification toggles, region level change) call the repository in
 * viewModelScope and, where a user comes back, write it into state. Each try block rethrows
 * CancellationException so cancelling the scope still stops the work, while other failures are
 * only logged.
 */
package support.menu

import app.feed.UserApi
import app.koin.KoinManager
import app.nowhere.model.User
import app.nowhere.model.UserMe
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.now.here.presentation.manage.setting.NowHereVelmeNiaException
import com.kakao.t.now.here.presentation.manage.setting.NowHereSettingState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber

class NowHereSettingViewModel(
    initState: NowHereSettingState,
    private val userRepository: UserApi
) : MavericksViewModel<NowHereSettingState>(initState) {
    init {
        viewModelScope.launch {
            try {
                userRepository.nowHereUser()
                    .collect(NowHereUserCollector())
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                Timber.w(t)
            }
        }
    }

    /**
     * Sets both the saved level and the slider value from the same emission, so every new user
     * resets the slider; a null user or missing preference gives level 1 and slider 1.0f.
     */
    private inner class NowHereUserCollector : FlowCollector<UserMe?> {
        override suspend fun emit(value: UserMe?) {
            val level = value?.preference?.regionLookupLevel ?: 1
            setState {
                copy(
                    user = value,
                    lastUpdatedRegionLevel = level,
                    userChangingRegionLevel = level.toFloat()
                )
            }
        }
    }

    /**
     * The fetched value is discarded here, so this method never changes state itself.
     */
    fun getUser() {
        viewModelScope.launch {
            try {
                userRepository.fetchNowHereUser()
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                Timber.w(t)
            }
        }
    }

    fun removeBlockedUser(user: User) {
        viewModelScope.launch {
            try {
                val updatedUser = userRepository.updateUserInfo(
                    removedBlockUser = listOf(user.userId)
                )
                // State takes the returned user first; the result is only reported when the
                // removed id is absent from the returned blocked list, which includes the case
                // where the returned user is null.
                setState { copy(user = updatedUser) }
                val bb = updatedUser?.blockedUsers?.find { it.userId == user.userId }
                if (bb == null) {
                    // execute publishes removeBlockUserResult as Loading and then Success carrying
                    // the removed user.
                    suspend {
                        user
                    }.execute { copy(removeBlockUserResult = it) }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                Timber.w(t)
            }
        }
    }

    /**
     * Each flag defaults to null, so a caller can pass just the one toggle it changed.
     */
    fun updateNotification(
        activityNotification: Boolean? = null,
        likeNotification: Boolean? = null,
        flagNotification: Boolean? = null
    ) {
        viewModelScope.launch {
            try {
                val user = userRepository.updateUserInfo(
                    activityNotification = activityNotification,
                    likeNotification = likeNotification,
                    flagNotification = flagNotification
                )
                setState { copy(user = user) }
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                Timber.w(t)
            }
        }
    }

    /**
     * Mavericks builds the view model through this factory, taking UserApi from the Koin root
     * scope.
     */
    companion object : MavericksViewModelFactory<NowHereSettingViewModel, NowHereSettingState> {
        private val VALID_LEVELS = listOf(1, 2)

        override fun create(
            viewModelContext: ViewModelContext,
            state: NowHereSettingState
        ): NowHereSettingViewModel {
            return NowHereSettingViewModel(
                state,
                KoinManager.getKoin().scopeRegistry.rootScope.get<UserApi>()
            )
        }
    }

    fun updateRegionLevelPreference(changedLevel: Int, currentLevel: Float) {
        withState {
            // Picking the already saved level sends no request and leaves updateRegionLevelResult
            // as it was.
            if (changedLevel != it.user?.preference?.regionLookupLevel) {
                suspend {
                    if (changedLevel in VALID_LEVELS) {
                        userRepository.updateUserInfo(
                            regionLookupLevel = changedLevel
                        )
                    } else {
                        // A level outside VALID_LEVELS, such as 3, fails after a short pause, so
                        // the Fail branch below snaps the slider back to currentLevel.
                        delay(100)
                        throw NowHereVelmeNiaException()
                    }
                }.execute {
                    // Loading and Success keep only their status as Unit, and Uninitialized leaves
                    // state as it is.
                    when (it) {
                        is Loading -> copy(updateRegionLevelResult = Loading(Unit))
                        is Fail -> copy(
                            updateRegionLevelResult = Fail(it.error),
                            userChangingRegionLevel = currentLevel
                        )
                        is Success -> copy(updateRegionLevelResult = Success(Unit))
                        Uninitialized -> copy()
                    }
                }
            }
        }
    }

    /**
     * Moves only the in-progress slider value; lastUpdatedRegionLevel stays untouched.
     */
    fun updateUserChangingRegionLevel(level: Float) {
        setState { copy(userChangingRegionLevel = level) }
    }
}
