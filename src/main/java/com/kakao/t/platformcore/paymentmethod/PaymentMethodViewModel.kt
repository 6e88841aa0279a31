package com.kakao.t.platformcore.paymentmethod

import android.content.Intent
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lifecycle.SingleUpdateLiveData
import app.paymentmethod.repository.PaymentService
import app.pin.model.PinStatus
import app.renvelix.PinRepository
import app.resources8.StringIds
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.payment.KakaoPayIntentGenerator
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import payment4.PaymentProviders
import timber.log.Timber

/**
 * State of the older payment-method screen: the providers with their methods, whether the list,
 * its loading view or its retry view shows, and the one-shot events (toasts, the pay app's intent,
 * the phone-register page). Every change of a method reloads the providers past the cache.
 */
class PaymentMethodViewModel(
    private val paymentService: PaymentService,
    private val pinRepository: PinRepository,
    private val kakaoPayIntentGenerator: KakaoPayIntentGenerator,
) : ViewModel() {

    enum class SearchResultState {
        LOADING, CONTENT, ERROR
    }

    sealed class ToastEvent {
        data class Res(@StringRes val id: Int) : ToastEvent()
        data class Message(val msg: String) : ToastEvent()
        /** The common error text. */
        object Base : ToastEvent()
    }

    private val _targetScreen = MutableLiveData<SearchResultState>()
    val targetScreen: LiveData<SearchResultState> = _targetScreen

    private val _showLoading = MutableLiveData<Boolean>()
    val showLoading: LiveData<Boolean> = _showLoading

    private val _paymentProviders = MutableLiveData<PaymentProviders>()
    val paymentProviders: LiveData<PaymentProviders> = _paymentProviders

    private val _showToast = SingleUpdateLiveData<ToastEvent>()
    val showToast: LiveData<ToastEvent> = _showToast

    private val _payIntent = SingleUpdateLiveData<Intent>()
    val payIntent: LiveData<Intent> = _payIntent

    private val _registerPhoneUri = SingleUpdateLiveData<String>()
    val registerPhoneUri: LiveData<String> = _registerPhoneUri

    private val _showGuide = MutableLiveData<Boolean>()
    val showGuide: LiveData<Boolean> = _showGuide

    private var loadJob: Job? = null

    /**
     * True until the first load succeeds, after a failed load and after the phone-register page was
     * opened, so the next reloadIfNeeded loads again.
     */
    private var reloadNeeded = true

    /**
     * Loads every provider past the cache behind the loading view; a failure shows the retry view.
     * A load still running is replaced.
     */
    fun reload() {
        loadJob?.cancel()
        _targetScreen.value = SearchResultState.LOADING
        loadJob = viewModelScope.launch {
            try {
                _paymentProviders.value = loadProviders()
                reloadNeeded = false
                _targetScreen.value = SearchResultState.CONTENT
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "payment methods not loaded")
                reloadNeeded = true
                _targetScreen.value = SearchResultState.ERROR
            }
        }
    }

    /**
     * Loads only when nothing was loaded yet, the last load failed or a registration page was
     * left, and no load is running.
     */
    fun reloadIfNeeded() {
        if (reloadNeeded && loadJob?.isActive != true) reload()
    }

    /**
     * Loads the providers again behind the progress dialog, keeping the list on screen; a failure
     * only shows the common error.
     */
    fun fetchMethods() {
        launchWithProgress {
            _paymentProviders.value = loadProviders()
        }
    }

    /**
     * Asks for the PayPal provider alone and puts it in place of the one shown, after a PayPal
     * account was linked. With nothing shown yet every provider is loaded.
     */
    fun invalidatePaypal() {
        launchWithProgress {
            val current = _paymentProviders.value
            if (current == null) {
                _paymentProviders.value = loadProviders()
            } else {
                paymentService.invalidateCache()
                val paypal = paymentService.getPaymentProviders(types = arrayOf(PaymentProviders.PaymentMethodType2.PAYPAL))
                    .providers[PaymentProviders.PaymentMethodType2.PAYPAL]
                val providers = if (paypal != null) current.providers + (PaymentProviders.PaymentMethodType2.PAYPAL to paypal)
                else current.providers - PaymentProviders.PaymentMethodType2.PAYPAL
                _paymentProviders.value = current.copy(providers = providers)
            }
        }
    }

    /**
     * The PIN reset guide shows while the payment PIN is locked. A failed look-up hides it.
     */
    fun fetchPinInformation() {
        viewModelScope.launch {
            _showGuide.value = try {
                pinRepository.pinInformation(true).status == PinStatus.LOCKED
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "pin information not loaded")
                false
            }
        }
    }

    /**
     * Builds the pay app's intent for [screen]; without a supported messenger app a toast says so.
     */
    fun requestKakaoPayIntent(screen: KakaoPayIntentGenerator.KakaoPayScreen) {
        viewModelScope.launch {
            try {
                _payIntent.value = kakaoPayIntentGenerator.createKakaoPayIntent(screen)
            } catch (e: CancellationException) {
                throw e
            } catch (e: KakaoPayIntentGenerator.TalkNotInstalledException) {
                _showToast.value = ToastEvent.Res(StringIds.base_talk_not_installed)
            } catch (e: Exception) {
                Timber.w(e, "pay intent not created")
                _showToast.value = ToastEvent.Base
            }
        }
    }

    /**
     * Prepares the carrier's register page and hands its address to the screen. The providers are
     * loaded again when the screen comes back.
     */
    fun registerPhone() {
        launchWithProgress(onError = { e ->
            _showToast.value = if (e is GatewayException && e.code == PHONE_REGISTER_UNAVAILABLE) {
                ToastEvent.Res(StringIds.home_phone_payment_error_msg)
            } else ToastEvent.Base
        }) {
            val uri = paymentService.preparePhoneRegister()
            reloadNeeded = true
            _registerPhoneUri.value = uri
        }
    }

    fun deletePhone() {
        launchWithProgress(onError = ::showDeleteError) {
            paymentService.closePhone()
            _paymentProviders.value = loadProviders()
        }
    }

    fun deletePaypal() {
        launchWithProgress(onError = ::showDeleteError) {
            paymentService.closePaypal()
            _paymentProviders.value = loadProviders()
        }
    }

    private suspend fun loadProviders(): PaymentProviders {
        paymentService.invalidateCache()
        return paymentService.getPaymentProviders()
    }

    /**
     * A refused delete (an active call holds the method) shows the server's message; any other
     * failure the common error.
     */
    private fun showDeleteError(e: Throwable) {
        _showToast.value = if (e is GatewayException && e.code == GatewayException.BLOCKED_ACTION_WHEN_ACTIVE_CALL_EXISTS) {
            ToastEvent.Message(e.message)
        } else ToastEvent.Base
    }

    private fun launchWithProgress(
        onError: (Throwable) -> Unit = { _showToast.value = ToastEvent.Base },
        block: suspend () -> Unit
    ) {
        viewModelScope.launch {
            _showLoading.value = true
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "payment method request failed")
                onError(e)
            } finally {
                _showLoading.value = false
            }
        }
    }

    private companion object {
        /** The gateway's code for a phone that cannot be registered for payment. */
        const val PHONE_REGISTER_UNAVAILABLE = 6002
    }
}
