/*
 * Holds the state of the ZenriRa business-profile screen and updates it from the profile,
 * connection and registration services. Mavericks builds the view model through the companion
 * factory, which takes its dependencies from the home Koin container. Each action runs a suspend
 * block through execute or a launched coroutine. Each action's progress and outcome are written
 * into their own Async field in ZenriRaInfoState, and the shared profile is replaced only when a
 * call succeeds.
 */
package zenrira

import android.net.Uri
import app.account.AccountService
import app.biz.convert.BizService
import app.home2.BizOneAccountCheckUseCase
import app.home2.BizOneDisconnector
import app.koin4.HomeKoin
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.presentation.biz.info.ZenriRaInfoState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class ZenriRaViewModel(
    initState: ZenriRaInfoState,
    private val bizRepository: BizService,
    private val bizConnRepository: AccountService,
    private val isBizOneConnected: BizOneAccountCheckUseCase,
    private val disconnectBizOne: BizOneDisconnector
) : MavericksViewModel<ZenriRaInfoState>(initState) {

    companion object : MavericksViewModelFactory<ZenriRaViewModel, ZenriRaInfoState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: ZenriRaInfoState
        ): ZenriRaViewModel {
            val koin = HomeKoin.homeKoinInstance.koin
            // Each koin.get() is resolved by the type of the constructor parameter in its
            // position, so the four calls need no explicit types.
            return ZenriRaViewModel(
                state,
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get()
            )
        }
    }

    fun refresh(refreshProfile: Boolean = false) {
        this.fetchProfile(refreshProfile)
        this.fetchBizOneConnected()
    }

    private fun fetchBizOneConnected() {
        // execute calls the reducer for Loading, Success and Fail, so isBizOneConnected moves
        // through all three.
        suspend { isBizOneConnected() }.execute { copy(isBizOneConnected = it) }
    }

    private fun fetchProfile(refresh: Boolean) = withState { state ->
        if (state.isProfileLoading) return@withState
        setState { copy(loadProfileAsync = Loading()) }

        viewModelScope.launch {
            try {
                // Read from the snapshot taken before launch; a non-null value skips the network
                // check entirely.
                val currentRegistrationNeeded = state.registrationNeeded
                // Inside coroutineScope, if either request throws, the other is cancelled and the
                // error reaches the catch below.
                val (profile, registrationNeeded) = coroutineScope {
                    val profile = async {
                        bizRepository.getProfile(refresh = refresh)
                    }
                    val registrationNeeded = async {
                        currentRegistrationNeeded ?: bizConnRepository.isRegistrationNeeded()
                    }
                    profile.await() to registrationNeeded.await()
                }
                setState {
                    copy(
                        zenriRa = profile,
                        loadProfileAsync = Success(profile),
                        registrationNeeded = registrationNeeded
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope is not recorded as a Fail.
                throw e
            } catch (e: Throwable) {
                setState { copy(loadProfileAsync = Fail(e)) }
            }
        }
    }

    // Applies [map] only when [async] has succeeded.
    private fun <T> T.mapAsync(
        async: Async<*>,
        map: T.() -> T
    ): T = if (async is Success) map(this) else this

    fun connectManager() {
        suspend {
            bizConnRepository.connectManager()
            // The verification changes the profile: read it anew, not from the cache.
            bizRepository.getProfile(refresh = true)
        }.execute {
            // Only a Success carries a profile, so zenriRa changes on success; connectManagerAsync
            // is set for every state.
            mapAsync(it) {
                copy(zenriRa = it())
            }.copy(connectManagerAsync = it)
        }
    }

    fun disconnect() {
        suspend {
            bizConnRepository.disconnect()
        }.execute {
            copy(disconnectAsync = it)
        }
    }

    /** Reloads the profile alone (a simple user's, after leaving BizOne). */
    fun loadSimpleProfile() = fetchProfile(true)

    fun disconnectBizOne() {
        suspend {
            // Refers to the constructor property of the same name, a BizOneDisconnector, not to
            // this method.
            disconnectBizOne.invoke()
        }.execute {
            copy(disconnectBizOneAsync = it)
        }
    }

    fun updateEmail(email: String) {
        suspend {
            bizRepository.updateProfileEmail(email)
            // Unlike connectManager, this reads the profile with the default refresh argument.
            bizRepository.getProfile()
        }.execute {
            mapAsync(it) {
                copy(zenriRa = it())
            }.copy(updateEmailAsync = it)
        }
    }

    fun uploadRegistrationImage(imageUri: Uri) {
        suspend {
            bizConnRepository.uploadImage(imageUri)
        }.execute {
            mapAsync(it) {
                // A successful upload clears registrationNeeded, so a later fetchProfile skips the
                // registration check.
                copy(registrationNeeded = false)
            }.copy(registrationUploadAsync = it)
        }
    }
}
