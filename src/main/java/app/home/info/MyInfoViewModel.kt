/*
 * Backs a my-info screen as a Mavericks view model that fills MyInfoState from several
 * repositories. Construction starts the family-share flag, the members-never-opened cache flag and
 * the user profile, so these follow their sources for the view model's lifetime. Other fields load
 * only when the screen calls the fetch or get methods. Each coroutine rethrows
 * CancellationException so that cancelling viewModelScope still stops it, and it logs any other
 * failure while leaving the state unchanged.
 */
package app.home.info

import app.badge2.BadgeGradeRepository
import app.koin4.HomeKoin
import app.renvelix.PinRepository
import app.prefs.LocalCache
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.user.domain.repository.UserRepository
import com.kakao.t.presentation.home.info.MyInfoState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import notification2.NotificationStore
import timber.log.Timber

class MyInfoViewModel(
    initState: MyInfoState,
    private val loyaltyRepository: BadgeGradeRepository,
    private val userRepository: UserRepository,
    private val pinRepository: PinRepository,
    private val localCache: LocalCache,
    private val notificationCenterRepository: NotificationStore
) : MavericksViewModel<MyInfoState>(initState) {

    init {
        pinRepository.isFamilyShareNeverOpened()
            .execute {
                copy(isFamilyShareNeverOpened = it)
            }

        observeUser()
        observeMembersNeverOpened()
    }

    private fun observeUser() {
        viewModelScope.launch {
            try {
                // Every profile emission replaces userProfile until the scope ends. An error stops
                // this observation permanently after it is logged.
                userRepository.user().collect {
                    setState { copy(userProfile = it) }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    private fun observeMembersNeverOpened() {
        localCache.isMembersNeverOpenedInMyInfo.asFlow()
            .execute {
                copy(isMembersNeverOpened = it)
            }
    }

    fun fetchCurrentTheme() {
        loyaltyRepository.currentBadgeTheme.execute {
            copy(
                currentTheme = it
            )
        }
    }

    // A new badge is available when the user's last badge acquisition is later than the emitted time.
    fun fetchIsAvailableNewBadge() {
        loyaltyRepository.acquireNewBadgeDateTime.map {
            val lastAcquisitionEpochSecond = try {
                // A missing loyalty or acquisition time, or a failed fetch, counts as 0. Then the
                // result is false unless the emitted time is before the epoch. For example, an
                // acquisition at 1000 and an emitted time of 900 give true.
                Result.success(userRepository.fetchUserSuspend(false).loyalty?.lastAcquisitionAt?.toEpochSecond() ?: 0L)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            lastAcquisitionEpochSecond.getOrDefault(0L) > it.toEpochSecond()
        }.execute {
            copy(
                isAvailableNewBadge = it
            )
        }
    }

    fun fetchUser(forceRefresh: Boolean = false) {
        viewModelScope.launch {
            try {
                // The returned user is discarded, so userProfile changes only through the flow
                // collected in observeUser.
                userRepository.fetchUserSuspend(forceRefresh)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    fun getNowHereNotificationCount() {
        viewModelScope.launch {
            try {
                // Only the unread count for this code is stored. A failed call keeps the previous
                // count.
                val count = notificationCenterRepository.getUnReadCountByCode("NOW_HERE")
                setState {
                    copy(
                        nowHereNotificationCount = count
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    fun setIsFamilyShareNeverOpened(isNeverOpened: Boolean) {
        // The reducer returns the state as it is, so execute only runs the write. The state
        // changes only if the stream started in init emits the new value.
        suspend { pinRepository.setIsFamilyShareNeverOpened(isNeverOpened) }.execute {
            this
        }
    }

    /**
     * Returning the Job lets the caller wait for or cancel the cache write.
     */
    fun setMembersOpened(opened: Boolean): Job = viewModelScope.launch {
        try {
            localCache.isMembersNeverOpenedInMyInfo.update(opened)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    companion object : MavericksViewModelFactory<MyInfoViewModel, MyInfoState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: MyInfoState
        ): MyInfoViewModel = with(HomeKoin.homeKoinInstance.koin) {
            // Koin resolves each argument by type, so each dependency must be registered in the
            // HomeKoin container or creation fails.
            MyInfoViewModel(
                initState = state,
                loyaltyRepository = get(),
                pinRepository = get(),
                userRepository = get(),
                localCache = get(),
                notificationCenterRepository = get()
            )
        }
    }
}
