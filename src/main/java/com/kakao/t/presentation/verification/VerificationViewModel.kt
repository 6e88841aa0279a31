/*
 * Drives a phone-number verification screen by requesting an SMS code, counting down its validity,
 * submitting the code and then choosing how the screen closes. The screen state is held as a pair
 * of the previous and current VerificationState, and each change builds a new pair from the
 * current one. A coroutine countdown posts the remaining seconds and switches the state to
 * TimeExpired when it reaches zero. After a successful submit, the payment provider list decides
 * which close result is posted as a navigator event.
 */
package com.kakao.t.presentation.verification

import app.flow.emitIn
import app.lifecycle.SingleUpdateLiveData
import app.resources8.StringIds
import app.facade.LoginRepository
import app.util.PhoneNumberFormatter
import app.util.StringProvider
import app.verification.VerificationResultType
import analytics2.AnalyticsAdapter
import analytics2.logTiara
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.user.domain.repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.paymentmethod.repository.PaymentService
import phone.sim.PhoneNumberSource
import timber.log.Timber

/**
 * phoneNumberUtil and simManager are not kept as fields; they are read only while the initial
 * state and the country list are built.
 */
class VerificationViewModel(
    private val userRepository: UserRepository,
    private val accountRepository: LoginRepository,
    private val paymentMethodRepository: PaymentService,
    private val analytics: AnalyticsAdapter,
    phoneNumberUtil: PhoneNumberFormatter,
    simManager: PhoneNumberSource,
    private val resourceProvider: StringProvider,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * The first element is the state being left and the second is the state now shown. It starts
     * as Initial paired with the SIM's phone numbers, and every emit below pairs the current
     * second element with the new state.
     */
    private val _state = MutableStateFlow<Pair<VerificationState, VerificationState>>(
        VerificationState.Initial to VerificationState.PhoneNumbers(
            simManager.phoneNumbers
        )
    )
    val state: LiveData<Pair<VerificationState, VerificationState>> = _state.asLiveData()

    /**
     * Posted when the flow should leave the screen: on a network failure in request, and after
     * every successful submit.
     */
    private val _navigatorEvent = SingleUpdateLiveData<VerificationResultType>()
    val navigatorEvent: LiveData<VerificationResultType> = _navigatorEvent

    /**
     * Carries the seconds left on the current code, one value per second from startTimer.
     */
    private val _timerEvent = SingleUpdateLiveData<Long>()
    val timerEvent: LiveData<Long> = _timerEvent

    private val countries = phoneNumberUtil.countryCodes

    /**
     * Keys each country code to the country's name in the device language, as built by
     * getDisplayName from its region code.
     */
    val countryNameMap = countries.map { it to it.regionCode.getDisplayName() }.toMap()

    /**
     * Orders the country codes alphabetically by the display names in countryNameMap.
     */
    val sortedCountryCodes = countries.sortedBy { countryNameMap[it] }

    /**
     * Assigned only by startTimer. Reading it before the first start throws, which is why request
     * checks ::job.isInitialized before cancelling.
     */
    private lateinit var job: Job

    init {
        // The payment service cache is invalidated once at creation, before submit later asks it
        // for payment providers.
        paymentMethodRepository.invalidateCache()
    }

    /**
     * Counts from duration - 1 down to 0 and posts each value. For duration 3 it posts 2, 1 and 0,
     * with a one-second delay after each, so the whole countdown takes about three seconds.
     */
    private fun startTimer(duration: Long) {
        job = viewModelScope.launch {
            (duration - 1).downTo(0)
                .asFlow()
                .onEach {
                    // onEach runs before collect for the same value, so TimeExpired is emitted
                    // just before 0 is posted to timerEvent.
                    if (it == 0L) {
                        _state.emitIn(
                            _state.value.second to VerificationState.TimeExpired,
                            viewModelScope
                        )
                    }
                }
                .collect {
                    _timerEvent.postValue(it)
                    // The delay comes after the post, so each value is shown for a full second and
                    // the coroutine stays cancellable between ticks.
                    delay(1000)
                }
        }
    }

    private fun cancelTimer() {
        job.cancel()
    }

    /**
     * Extend the expiration time
     */
    fun extendExpirationTime(countryId: Int, number: String) {
        // Requesting is shown at once, before the renew call starts.
        _state.emitIn(_state.value.second to VerificationState.Requesting, viewModelScope)
        viewModelScope.launch {
            // Coroutine cancellation is rethrown first so that it ends the coroutine instead of
            // reaching the error mapping below.
            runCatching { accountRepository.requestSmsVerificationRenew(countryId, number) }
                .onFailure { if (it is CancellationException) throw it }
                .onSuccess {
                    _state.emitIn(_state.value.second to VerificationState.CodeSent, viewModelScope)
                    // The old countdown is stopped so that two timers never post into timerEvent
                    // at the same time; the new one restarts from the renewed duration.
                    cancelTimer()
                    startTimer(it.duration)
                }
                .onFailure {
                    Timber.w(it)
                    // Unlike in request, a network failure here only changes the state to Error
                    // and posts no navigator event.
                    when (it) {
                        is IOException -> {
                            // Network errors
                            _state.emitIn(
                                _state.value.second to VerificationState.Error,
                                viewModelScope
                            )
                        }
                        is IllegalArgumentException -> {
                            _state.emitIn(
                                _state.value.second to VerificationState.ErrorMessage(
                                    resourceProvider.getString(StringIds.home_sms_enter_number_msg)
                                ),
                                viewModelScope
                            )
                        }
                        else -> {
                            // error message
                            _state.emitIn(
                                _state.value.second to VerificationState.ErrorMessage(it.message),
                                viewModelScope
                            )
                        }
                    }
                }
        }
    }

    /**
     * Run on exit Clean up items and resources related to this class.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * Request SMS verification code for a specific [number]'s [countryId].
     */
    fun request(countryId: Int, number: String) {
        // Requesting is shown before the coroutine starts the SMS request. Success moves the state
        // to CodeSent and starts the countdown from the duration in the response.
        _state.emitIn(_state.value.second to VerificationState.Requesting, viewModelScope)
        viewModelScope.launch {
            runCatching {
                accountRepository.requestSmsVerification(countryId, number)
            }.onFailure {
                // Rethrowing cancellation keeps a cleared view model from treating it as a failed
                // request.
                if (it is CancellationException) throw it
            }.onSuccess {
                _state.emitIn(_state.value.second to VerificationState.CodeSent, viewModelScope)
                // A countdown still running from an earlier request is stopped first.
                if (::job.isInitialized) cancelTimer()
                startTimer(it.duration)
            }.onFailure {
                Timber.w(it, "Verification code request failed")
                // A bad number and other errors become an ErrorMessage state, while a network
                // failure is sent as an ERROR_NETWORK navigator event and leaves the state at
                // Requesting.
                when (it) {
                    is IllegalArgumentException -> {
                        _state.emitIn(
                            _state.value.second to VerificationState.ErrorMessage(
                                resourceProvider.getString(StringIds.home_sms_enter_number_msg),
                            ),
                            viewModelScope
                        )
                    }
                    is IOException -> {
                        // Network errors
                        _navigatorEvent.postValue(VerificationResultType.ERROR_NETWORK)
                    }
                    else -> {
                        // error message
                        _state.emitIn(
                            _state.value.second to VerificationState.ErrorMessage(it.message),
                            viewModelScope
                        )
                    }
                }
            }
        }
    }

    /**
     * Submit [code] for phone number [number].
     */
    fun submit(countryId: Int, number: String, code: String) {
        // Shows Submitting, then sends the number and code. If that succeeds, a second step reads
        // the payment providers to pick the close result.
        _state.emitIn(_state.value.second to VerificationState.Submitting, viewModelScope)
        viewModelScope.launch {
            runCatching {
                userRepository.updatePhoneNumber(countryId, number, code)
            }.onFailure {
                if (it is CancellationException) throw it
            }.onSuccess {
                // The analytics event is logged only when the phone number update succeeds.
                analytics.logTiara("인증번호입력")
            }.onFailure {
                Timber.e(it)
                when (it) {
                    is GatewayException -> {
                        // Gateway code 4011 is the only one mapped to InvalidCode and given its
                        // own analytics event; every other gateway code shows the server message.
                        when (it.code) {
                            4011 -> {
                                analytics.logTiara("인증번호오입력")
                                VerificationState.InvalidCode
                            }
                            else -> {
                                VerificationState.ErrorMessage(it.message)
                            }
                        }
                    }
                    is IOException -> {
                        VerificationState.NetworkError // Network errors
                    }
                    is IllegalArgumentException -> {
                        VerificationState.ErrorMessage(
                            resourceProvider.getString(StringIds.home_sms_enter_number_msg)
                        )
                    }
                    else -> {
                        VerificationState.Error
                    }
                }.also {
                    // The state chosen by the when expression is emitted once, whichever branch
                    // produced it.
                    _state.emitIn(_state.value.second to it, viewModelScope)
                }
            }.also {
                // Any failure stops the coroutine here, so the payment lookup runs only after a
                // successful update.
                if (!it.isSuccess) return@launch
            }
            runCatching {
                // The result is true only when the provider list has no methods.
                paymentMethodRepository.getPaymentProviders().methods.isEmpty()
            }
                .onFailure { if (it is CancellationException) throw it }
                .onSuccess {
                    // An empty method list closes with CLOSE_WITH_RESULT; a non-empty list closes
                    // with CLOSE_WITH_RESULT_WITH_CARD.
                    if (it) {
                        _navigatorEvent.postValue(VerificationResultType.CLOSE_WITH_RESULT)
                    } else {
                        _navigatorEvent.postValue(VerificationResultType.CLOSE_WITH_RESULT_WITH_CARD)
                    }
                }
                .onFailure {
                    // A failed lookup closes the same way as a non-empty method list.
                    _navigatorEvent.postValue(VerificationResultType.CLOSE_WITH_RESULT_WITH_CARD)
                }

        }
    }

    private fun String.getDisplayName(): String {
        // Builds a locale from the device language and this region code, so the country name comes
        // back in the user's language.
        return Locale(Locale.getDefault().language, this).displayCountry
    }
}
