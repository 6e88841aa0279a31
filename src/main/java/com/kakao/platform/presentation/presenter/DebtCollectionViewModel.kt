package com.kakao.platform.presentation.presenter

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.endpoint.PluginRegistry
import app.identity.IntentFactory
import app.koin.KoinManager
import app.paymentmethod.repository.DebtRepository
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.payment.KakaoPayIntentGenerator
import com.kakao.t.library.payment.data.model.remote.Debt
import com.kakao.t.plugin.VerticalPlugin
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import payment4.PaymentProviders.PaymentMethod2
import timber.log.Timber
import java.io.IOException

/**
 * The older debt collection screen's model: pays [debt] with the method the user picks, and
 * sends the user to KakaoPay (connect, unlock, register again) or the customer center when the
 * payment service or the PIN stands in the way. [host] is the screen it works for: it is closed
 * once the debt is paid or the user leaves.
 */
class DebtCollectionViewModel(
    private val debt: Debt,
    private val host: Activity,
    private val debtRepository: DebtRepository = KoinManager.koin.get(),
    private val plugins: Map<String, VerticalPlugin> = KoinManager.koin.get(PluginRegistry.pluginTable),
    private val kakaoPayIntentGenerator: KakaoPayIntentGenerator = KoinManager.koin.get(),
) : ViewModel() {

    /** Why a payment or a KakaoPay step failed; the screen shows one dialog per kind. */
    enum class CollectError {
        PAYMENT_SERVICE_UNAVAILABLE,
        PAYMENT_SERVICE_LOCKED,
        PAYMENT_SERVICE_DEACTIVATED,
        PIN_LOCKED,
        INVALID_PAYMENT_METHOD,
        PAYMENT_FAILED,
        TIMEOUT,
        NETWORK_FAILURE,
        UNKNOWN,
    }

    private val visibleLoading = MutableLiveData(false)
    private val _showError = MutableLiveData<CollectError>()

    /** The last failure, for the screen's dialogs. */
    val showError: LiveData<CollectError> = _showError

    /** Set once the gateway answered that the PIN is locked; no method is tried after that. */
    var isPinLocked: Boolean = false
        private set

    fun isVisibleLoading(): LiveData<Boolean> = visibleLoading

    /** The name of the service the debt was run up on, or null when no plugin has that code. */
    fun getProductName(productCode: String): String? = plugins[productCode]?.name

    /** Leaves the screen with the debt still open. */
    fun leavePage() {
        host.setResult(Activity.RESULT_CANCELED)
        host.finish()
    }

    /**
     * Pays the debt with [paymentMethod]. The debt counts as paid only when it is no longer listed
     * for its product afterwards; then the screen closes with RESULT_OK.
     */
    fun selectPaymentMethod(paymentMethod: PaymentMethod2) {
        if (isPinLocked) {
            _showError.value = CollectError.PIN_LOCKED
            return
        }
        viewModelScope.launch {
            visibleLoading.value = true
            try {
                debtRepository.collect(debt, paymentMethod)
                val stillOpen = debtRepository.list(debt.product_code).any { it.id == debt.id }
                if (stillOpen) {
                    _showError.value = CollectError.PAYMENT_FAILED
                } else {
                    host.setResult(Activity.RESULT_OK)
                    host.finish()
                }
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                Timber.w(t)
                val error = toError(t)
                if (error == CollectError.PIN_LOCKED) isPinLocked = true
                _showError.value = error
            } finally {
                visibleLoading.value = false
            }
        }
    }

    /** Links KakaoPay again (the gateway answered that it is not connected). */
    fun connectPaymentService() = launchKakaoPay(KakaoPayIntentGenerator.KakaoPayScreen.KakaoPayConnect)

    /** Unlocks KakaoPay after too many wrong payment PINs. */
    fun unlockPaymentService() = launchKakaoPay(KakaoPayIntentGenerator.KakaoPayScreen.KakaoPayUnlock)

    /** Registers KakaoPay again for a deactivated payment service. */
    fun reactivatePaymentService() = launchKakaoPay(KakaoPayIntentGenerator.KakaoPayScreen.KakaoPayRegister)

    /** A locked PIN is unlocked by the customer center only. */
    fun unLockPin() {
        host.startActivity(IntentFactory.customerCenter())
    }

    private fun launchKakaoPay(screen: KakaoPayIntentGenerator.KakaoPayScreen) {
        viewModelScope.launch {
            try {
                host.startActivity(kakaoPayIntentGenerator.createKakaoPayIntent(screen))
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                Timber.w(t)
                _showError.value =
                    if (t is KakaoPayIntentGenerator.TalkNotInstalledException) CollectError.PAYMENT_SERVICE_UNAVAILABLE
                    else toError(t)
            }
        }
    }

    companion object {
        const val PAY_NOT_CONNECTED = 4014
        const val PAY_SERVICE_BANNED = 4015
        const val PAY_TIMEOUT = 4080
        const val PIN_CODE_LOCK = 4230
        const val PAY_LOCK = 4231

        internal fun toError(throwable: Throwable): CollectError = when (throwable) {
            is GatewayException -> when (throwable.code) {
                PAY_NOT_CONNECTED -> CollectError.PAYMENT_SERVICE_UNAVAILABLE
                PAY_SERVICE_BANNED -> CollectError.PAYMENT_SERVICE_DEACTIVATED
                PAY_TIMEOUT -> CollectError.TIMEOUT
                PIN_CODE_LOCK -> CollectError.PIN_LOCKED
                PAY_LOCK -> CollectError.PAYMENT_SERVICE_LOCKED
                GatewayException.INVALID_PAYMENT_METHOD -> CollectError.INVALID_PAYMENT_METHOD
                else -> CollectError.PAYMENT_FAILED
            }
            is IOException -> CollectError.NETWORK_FAILURE
            else -> CollectError.UNKNOWN
        }
    }
}
