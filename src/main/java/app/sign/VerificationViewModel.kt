/*
 * Runs a phone-number sign-up screen: it requests an SMS code, renews it, counts down how long the
 * code stays valid, and submits the code to join and log in. Every state change goes into
 * stateFlow as a pair of (previous, current). Each new pair is built by moving the old current
 * state into the first slot. A countdown starts only after request or extendExpirationTime gets a
 * duration back from the repository. A successful submit stores the session and user, then posts a
 * one-shot navigation event. Country codes are mapped to localized names once, during
 * construction, and sorted by those names.
 */
package app.sign

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.api.user.UserAuthApi
import app.auth.kakao.getKakaoAccessToken
import app.auth2.AuthSession
import app.flow.emitIn
import app.facade.LoginRepository
import app.home2.UserSessionTracker
import app.lifecycle.SingleUpdateLiveData
import app.media2.FirebaseIdentifiers
import app.network.errors.mapNetworkException
import app.network.header.DeviceInfoProvider
import app.resources8.StringIds
import app.util.CountryCode
import app.util.PhoneNumberFormatter
import app.util.StringProvider
import app.verification.VerificationResultType
import analytics2.AnalyticsAdapter
import analytics2.logTiara
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.user.data.model.remote.toUser
import com.kakao.t.library.user.domain.repository.UserRepository
import com.kakao.t.presentation.verification.VerificationState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import phone.sim.PhoneNumberSource
import timber.log.Timber
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException

class VerificationViewModel(
    private val deviceInfoHeaderGenerator: DeviceInfoProvider,
    private val authManager: AuthSession,
    private val phoneNumberUtil: PhoneNumberFormatter,
    private val userRepository: UserRepository,
    private val analytics: AnalyticsAdapter,
    private val accountRepository: LoginRepository,
    simManager: PhoneNumberSource,
    private val postUserLoadUseCase: UserSessionTracker,
    private val loginService: UserAuthApi,
    private val resourceProvider: StringProvider,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * The first item of the pair is the state before the most recent change, so observers can
     * react to the transition and not just the current state.
     */
    val state: LiveData<Pair<VerificationState, VerificationState>>
        get() = stateLiveData

    /**
     * The starting pair is Initial followed by PhoneNumbers, built from the SIM source's numbers,
     * so the first observed value already records one transition.
     */
    internal val stateFlow = MutableStateFlow<Pair<VerificationState, VerificationState>>(
        VerificationState.Initial to VerificationState.PhoneNumbers(simManager.phoneNumbers)
    )

    private val stateLiveData = stateFlow.asLiveData()

    val navigatorEvent: LiveData<VerificationResultType>
        get() = navigatorEventSource

    /**
     * submit posts SIGN_COMPLETE here only after the token is fetched, the session is marked
     * logged in and the user is stored.
     */
    private val navigatorEventSource = SingleUpdateLiveData<VerificationResultType>()

    val timerEvent: LiveData<Long>
        get() = timerEventSource

    /**
     * Receives the remaining seconds from startTimer. It is internal, like stateFlow.
     */
    internal val timerEventSource = SingleUpdateLiveData<Long>()

    private val countryCodes = phoneNumberUtil.countryCodes

    val countryNameMap: Map<CountryCode, String>

    val sortedCountryCodes: List<CountryCode>

    init {
        // If two codes were equal as keys, toMap would keep the last one's name.
        countryNameMap = countryCodes.map {
            it to countryDisplayName(it.regionCode)
        }.toMap()

        // Sorting goes by display name, not by code. Every code is a key in countryNameMap, so
        // neither side of the comparison is missing.
        sortedCountryCodes = countryCodes.sortedWith(Comparator { o1, o2 ->
            compareValues(countryNameMap[o1], countryNameMap[o2])
        })
    }

    private fun countryDisplayName(regionCode: String): String {
        // The region is shown in the device's language. For example, language "en" with region
        // "KR" gives "South Korea".
        val locale = Locale(Locale.getDefault().language, regionCode)
        return locale.displayCountry
    }

    /**
     * Holds the running countdown. It stays uninitialized until startTimer first runs.
     */
    private lateinit var job: Job

    // Counts down from duration - 1 to 0, one tick per second; reaching 0 marks the code as expired.
    private fun startTimer(duration: Long) {
        job = viewModelScope.launch {
            (duration - 1 downTo 0).asFlow().onEach {
                if (it == 0L) {
                    stateFlow.emitIn(stateFlow.value.second to VerificationState.TimeExpired, viewModelScope)
                }
            }.collect {
                timerEventSource.postValue(it)
                delay(1000)
            }
        }
    }

    /**
     * Stops the current countdown so that a new one can replace it.
     */
    private fun cancelTimer() {
        job.cancel()
    }

    /**
     * Asks the repository to renew the SMS code for the same number. On success, it restarts the
     * countdown with the duration the repository returns.
     */
    fun extendExpirationTime(countryCode: Int, number: String) {
        stateFlow.emitIn(stateFlow.value.second to VerificationState.Requesting, viewModelScope)

        viewModelScope.launch {
            // Cancellation is rethrown; any other failure becomes an error state.
            val result = try {
                Result.success(accountRepository.requestSmsVerificationRenew(countryCode, number))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess {
                stateFlow.emitIn(stateFlow.value.second to VerificationState.CodeSent, viewModelScope)
                // The old countdown must stop before the new one starts. Otherwise both would post
                // interleaved values, and the old one could still emit TimeExpired.
                cancelTimer()
                startTimer(it.duration)
            }.onFailure {
                Timber.w(it)
                // An IOException gives the generic Error state. An IllegalArgumentException gives
                // the localized "enter number" message. Anything else shows the throwable's own
                // message, which may be null.
                when (it) {
                    is IOException -> stateFlow.emitIn(stateFlow.value.second to VerificationState.Error, viewModelScope)
                    is IllegalArgumentException -> stateFlow.emitIn(
                        stateFlow.value.second to VerificationState.ErrorMessage(
                            resourceProvider.getString(StringIds.home_sms_enter_number_msg)
                        ), viewModelScope
                    )
                    else -> stateFlow.emitIn(stateFlow.value.second to VerificationState.ErrorMessage(it.message), viewModelScope)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * Sends the first SMS code request. The state moves to Requesting right away, before the call
     * completes.
     */
    fun request(countryCode: Int, number: String) {
        stateFlow.emitIn(stateFlow.value.second to VerificationState.Requesting, viewModelScope)

        viewModelScope.launch {
            // Cancellation is rethrown; any other failure becomes an error state.
            val result = try {
                Result.success(accountRepository.requestSmsVerification(countryCode, number))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess {
                stateFlow.emitIn(stateFlow.value.second to VerificationState.CodeSent, viewModelScope)
                // The isInitialized check is needed because no countdown exists before the first
                // successful request.
                if (::job.isInitialized) cancelTimer()
                startTimer(it.duration)
            }.onFailure {
                Timber.w(it)
                when (it) {
                    is IOException -> stateFlow.emitIn(stateFlow.value.second to VerificationState.Error, viewModelScope)
                    is IllegalArgumentException -> stateFlow.emitIn(
                        stateFlow.value.second to VerificationState.ErrorMessage(
                            resourceProvider.getString(StringIds.home_sms_enter_number_msg)
                        ), viewModelScope
                    )
                    else -> stateFlow.emitIn(stateFlow.value.second to VerificationState.ErrorMessage(it.message), viewModelScope)
                }
            }
        }
    }

    fun submit(countryCode: Int, number: String, code: String) {
        // The state moves to Submitting right away, so the UI can block input while the join call
        // is running.
        stateFlow.emitIn(stateFlow.value.second to VerificationState.Submitting, viewModelScope)

        viewModelScope.launch {
            try {

                // The number is rebuilt in international form. For example, country code 82 and
                // number "1012345678" give "+821012345678". A null result throws, and the generic
                // catch below handles it.
                val phoneNumber = phoneNumberUtil.create("+$countryCode$number", null)
                    ?: throw java.lang.IllegalArgumentException("phone number is null")

                // A missing device id is sent as an empty string, not as null.
                val deviceId = FirebaseIdentifiers.getIdSync() ?: ""

                // The join call carries the device info header, the social access token (empty if
                // absent), the entered code, the country code, the national number and the device
                // id, plus fixed literal values.
                val user = loginService.join(
                    deviceInfoHeaderGenerator.generate(),
                    "kakao",
                    getKakaoAccessToken() ?: "",
                    true,
                    code,
                    countryCode,
                    phoneNumber.number,
                    deviceId,
                    "app",
                    "kakaot",
                ).toUser()

                analytics.logTiara("가입_인증번호입력")

                // These steps run in order after join succeeds. A failure in any of them skips the
                // navigation event and falls into the catch below.
                authManager.provider.fetchToken("kakao", getKakaoAccessToken() ?: "")
                authManager.setLoggedIn()
                userRepository.setUser(user)
                postUserLoadUseCase(user)

                navigatorEventSource.postValue(VerificationResultType.SIGN_COMPLETE)
            } catch (t: CancellationException) {
                throw t
            } catch (t: Throwable) {

                // The throwable is passed through mapNetworkException before it is classified, so
                // the branches below check the mapped exception.
                val e = t.mapNetworkException()
                val errorState: VerificationState = when (e) {
                    is GatewayException -> {
                        // Gateway code 4011 is treated as a wrong code: it logs an analytics event
                        // and yields InvalidCode. Any other gateway code shows the server's
                        // message.
                        if (e.code == 4011) {
                            analytics.logTiara("가입_인증번호오입력")
                            VerificationState.InvalidCode
                        } else {
                            VerificationState.ErrorMessage(e.message)
                        }
                    }
                    is IOException -> VerificationState.NetworkError
                    else -> {
                        Timber.e(e)
                        VerificationState.Error
                    }
                }
                // Each failure path ends here with one pair emitted, shifting the Submitting state
                // into the first slot.
                stateFlow.emitIn(stateFlow.value.second to errorState, viewModelScope)
            }
        }
    }
}
