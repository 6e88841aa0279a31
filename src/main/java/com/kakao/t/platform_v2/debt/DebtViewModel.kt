/*
 * Drives a screen that settles one outstanding debt: it loads the debt matching the ids in the
 * navigation extra, builds payment request info from it, lets the chosen payment info be swapped
 * in, and then collects the debt with the chosen method. Each async step runs through Mavericks
 * execute and lands in its own state field (debt, paymentRequestInfoAsync, collectDebt), with
 * failures normalized into CollectException through toError. preparePaymentRequestInfo and
 * collection read state.debt(), so fetchDebt has to succeed first, and continuePayment needs the
 * paymentRequestInfo that preparePaymentRequestInfo stores. Separate coroutines create an intent
 * for a connect or unlock screen and save the last used payment method through the plugin.
 */
package com.kakao.t.platform_v2.debt

import app.endpoint.PluginRegistry
import app.koin.KoinManager
import app.navigation.DebtCollectContract.DebtCollectExtra
import app.payment.PaymentSetupConfig
import app.payment.request.PaymentRequestInfo
import app.resources8.StringIds
import app.location5.BuildInfo
import app.util.StringProvider
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.payment.KakaoPayIntentGenerator
import com.kakao.t.plugin.VerticalPlugin
import payment.tpoint.MethodPicker
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import app.paymentmethod.repository.DebtRepository
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.PaymentInfoProvider
import app.paymentmethod.repository.PaymentMethodChoice
import timber.log.Timber
import java.io.IOException
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * The product code, call id and debt id in debtCollectExtra select which debt is loaded and whose
 * list is re-read after collection.
 */
internal class DebtViewModel(
    val initState: DebtState,
    private val debtCollectExtra: DebtCollectExtra,
    private val plugin: VerticalPlugin,
    private val debtRepository: DebtRepository,
    private val paymentInfoRepository: PaymentInfoProvider,
    private val resourceProvider: StringProvider,
    private val kakaoPayIntentGenerator: KakaoPayIntentGenerator,
    private val buildInfo: BuildInfo
) : MavericksViewModel<DebtState>(initState) {

    /**
     * Builds the view model from Koin and the screen args, looking up the plugin by product code
     * in the registry's plugin map.
     */
    companion object : MavericksViewModelFactory<DebtViewModel, DebtState> {
        /**
         * Gateway error codes that toError maps to dedicated CollectError cases.
         */
        const val PAY_NOT_CONNECTED = 4014
        const val PAY_TIMEOUT = 4080
        const val PIN_CODE_LOCK = 4230
        const val PAY_LOCK = 4231

        override fun create(
            viewModelContext: ViewModelContext,
            state: DebtState
        ): DebtViewModel {
            val koin = KoinManager.koin
            val debtCollectExtra = viewModelContext.args<DebtCollectExtra>()
            // requireNotNull throws IllegalArgumentException when no plugin is registered for the
            // product code, so creation fails instead of yielding a view model without a plugin.
            return DebtViewModel(
                initState = state,
                debtCollectExtra = debtCollectExtra,
                plugin = requireNotNull(
                    koin.get<Map<String, VerticalPlugin>>(PluginRegistry.pluginTable)[debtCollectExtra.productCode]
                ),
                debtRepository = koin.get(),
                paymentInfoRepository = koin.get(),
                resourceProvider = koin.get(),
                kakaoPayIntentGenerator = koin.get(),
                buildInfo = koin.get()
            )
        }

        /**
         * Mavericks passes this empty DebtState to create as its state.
         */
        override fun initialState(viewModelContext: ViewModelContext): DebtState {
            return DebtState()
        }

        /**
         * A CollectException passes its error through unchanged, so already mapped errors are not
         * remapped. For a GatewayException, code 4080 gives Notice; an unlisted code such as 5000
         * with a blank message gives PaymentFailed(defaultMessage), while a non-blank message is
         * kept. An IOException becomes Common and anything else Failed.
         */
        internal fun toError(throwable: Throwable, defaultMessage: String): CollectError {
            return if (throwable is CollectException) {
                throwable.error
            } else if (throwable is GatewayException) {
                when (throwable.code) {
                    PAY_NOT_CONNECTED -> CollectError.Disconnected
                    PAY_TIMEOUT -> CollectError.Notice
                    PIN_CODE_LOCK -> CollectError.PinLocked
                    PAY_LOCK -> CollectError.PinBanned
                    else -> CollectError.PaymentFailed(
                        throwable.message?.takeIf { it.isNotBlank() } ?: defaultMessage
                    )
                }
            } else if (throwable is IOException) {
                CollectError.Common
            } else {
                CollectError.Failed
            }
        }
    }

    fun getProductName(productCode: String): String = plugin.name

    /**
     * If state.debt() yields no value, collectDebt is set to Fail(Failed) and nothing is launched.
     */
    fun preparePaymentRequestInfo() {
        withState { state ->
            val debt = state.debt() ?: run {
                setState {
                    copy(collectDebt = Fail(CollectException(CollectError.Failed)))
                }
                return@withState
            }
            suspend {
                val supportedTypes = plugin.getPermittedPaymentMethodTypes()
                // The key comes from the sub-object matching the lowercased payment type; an
                // unmatched type or absent sub-object gives null, which is passed to
                // MethodPicker.ById as the id to pick.
                val autoPayCardKey = when (debt.payment_method_type.lowercase()) {
                    PaymentMethodType2.TCARD.value -> debt.tcard?.autopay_card_key
                    PaymentMethodType2.PAYPAL.value -> debt.paypal?.autopay_card_key
                    PaymentMethodType2.PHONE.value -> debt.phone?.autopay_card_key
                    PaymentMethodType2.CARD.value -> debt.card?.autopay_card_key
                    PaymentMethodType2.FAMILY_SHARE.value -> debt.family_share?.autopay_card_key
                    PaymentMethodType2.GLOBAL_CARD.value -> debt.global_card?.autopay_card_key
                    else -> null
                }
                // Both paymentInfo and paymentSetup are built with points and coupons unsupported,
                // with no coupons or extra methods, and the setup uses a fixed-price calculator
                // display.
                val noSupport = FeatureSupport.NotSupport

                PaymentRequestInfo(
                    debt = debt,
                    paymentInfo = paymentInfoRepository.getInitialPaymentInfo(
                        productCode = debt.product_code,
                        paymentMethodPickStrategy = MethodPicker.ById(autoPayCardKey, true),
                        pointSupport = noSupport,
                        couponSupport = noSupport,
                        coupons = emptyList(),
                        permittedPaymentProviders = supportedTypes,
                        extraPaymentMethods = emptyList(),
                        preferUseCoupon = false,
                        payType = debt.payment_type,
                        allowPickInvalidCard = true
                    ),
                    paymentSetup = PaymentSetupConfig(
                        productCode = debt.product_code,
                        pointSupport = noSupport,
                        couponSupport = noSupport,
                        permittedPaymentProviders = supportedTypes,
                        payType = debt.payment_type,
                        calculatorDisplayType = PaymentSetupConfig.CalculatorDisplayType.FIXED_PRICE
                    )
                )
            }.execute {
                // On Success the value is stored twice: paymentRequestInfo is the editable copy
                // that updatePaymentInfo and collectDebt replace, while paymentRequestInfoAsync
                // keeps the load status. Failures are wrapped so the UI reads a CollectError;
                // Loading passes through unchanged.
                when (it) {
                    is Success -> copy(
                        paymentRequestInfo = it(),
                        paymentRequestInfoAsync = it
                    )
                    is Fail -> copy(
                        paymentRequestInfoAsync = Fail(
                            CollectException(
                                toError(
                                    it.error,
                                    resourceProvider.getString(StringIds.base_error_common)
                                )
                            )
                        )
                    )
                    else -> copy(paymentRequestInfoAsync = it)
                }
            }
        }
    }

    fun updatePaymentInfo(paymentInfo: PaymentInfo) {
        // Replaces only the paymentInfo part; when no request info has been built yet the state is
        // returned as it is.
        setState {
            paymentRequestInfo?.let {
                copy(paymentRequestInfo = it.copy(paymentInfo = paymentInfo))
            } ?: this
        }
    }

    fun continuePayment() {
        // An undetermined choice throws in debug builds and is otherwise ignored, and a choice
        // that is not a NormalPaymentChoice is ignored too. The method inside a
        // NormalPaymentChoice may still be null, which collectWithPaymentMethod turns into a
        // failure through requireNotNull.
        withState { state ->
            state.paymentRequestInfo?.let {
                if (it.paymentInfo.paymentMethod is PaymentMethodChoice.UndeterminedPaymentChoice) {
                    if (buildInfo.isDebug) {
                        throw IllegalStateException("결제수단이 선택되었어야 함!")
                    }
                    return@withState
                }
                (it.paymentInfo.paymentMethod as? PaymentMethodChoice.NormalPaymentChoice)?.let {
                    collectWithPaymentMethod(it.paymentMethod)
                }
            }
        }
    }

    fun fetchDebt() {
        // When no entry matches both the call id and the debt id, first throws
        // NoSuchElementException, which toError maps to CollectError.Failed.
        suspend {
            debtRepository.list(debtCollectExtra.productCode)
                .first {
                    it.call_id == debtCollectExtra.callId &&
                            it.id == debtCollectExtra.debtId
                }
        }.execute {
            // Only Fail is rewritten into a CollectException; Success and Loading are stored as
            // they are.
            when (it) {
                is Fail -> copy(
                    debt = Fail(
                        CollectException(
                            toError(
                                it.error,
                                resourceProvider.getString(StringIds.base_error_common)
                            )
                        )
                    )
                )
                is Success -> copy(debt = it)
                else -> {
                    copy(debt = it)
                }
            }
        }
    }

    fun connectPaymentService() {
        launchKakaoPay(KakaoPayIntentGenerator.KakaoPayScreen.KakaoPayConnect)
    }

    fun unlockPaymentService() {
        launchKakaoPay(KakaoPayIntentGenerator.KakaoPayScreen.KakaoPayUnlock)
    }

    /**
     * The intent is cleared first so an intent from an earlier request does not stay in state
     * while a new one is created or after creation fails.
     */
    private fun launchKakaoPay(screen: KakaoPayIntentGenerator.KakaoPayScreen) {
        viewModelScope.launch {
            setState { copy(kakaoPayIntent = null) }
            val intent = try {
                kakaoPayIntentGenerator.createKakaoPayIntent(screen)
            } catch (t: Throwable) {
                // Cancellation is rethrown so the coroutine still stops when viewModelScope is
                // cancelled.
                if (t is CancellationException) {
                    throw t
                }
                // Each TalkNotInstalledException writes a new Instant, so repeated failures give
                // distinct showKakaoTalkInstall values; other errors are only logged and leave the
                // intent null.
                val now = Instant.now()
                if (t is KakaoPayIntentGenerator.TalkNotInstalledException) {
                    setState { copy(showKakaoTalkInstall = now) }
                } else {
                    Timber.w(t)
                }
                return@launch
            }
            setState { copy(kakaoPayIntent = intent) }
        }
    }

    /**
     * Charges the debt, then checks the result by re-reading the list. A GatewayException whose
     * code is not -1 is mapped at once, with the debt's reason in the fallback message; any other
     * error is logged and the list check decides. If the debt is still listed, the result is
     * PaymentFailed carrying the listed entry's reason; otherwise the method is the Success value.
     */
    private fun collectWithPaymentMethod(paymentMethod: PaymentMethod2?) {
        withState {
            val debt = it.debt() ?: run {
                setState {
                    copy(collectDebt = Fail(CollectException(CollectError.Failed)))
                }
                return@withState
            }
            suspend {
                try {
                    debtRepository.collect(debt, requireNotNull(paymentMethod))
                } catch (t: Throwable) {
                    if (t is CancellationException) {
                        throw t
                    }
                    if (t is GatewayException && t.code != -1) {
                        val error = toError(
                            t,
                            resourceProvider.getFormatString(
                                StringIds.home_debt_collect_fail_detail,
                                "reason" to debt.reason
                            )
                        )
                        throw CollectException(
                            error
                        )
                    } else {
                        Timber.w(t)
                    }
                }
                // A debt that is still listed was not collected
                debtRepository.list(debtCollectExtra.productCode)
                    .firstOrNull { it.id == debt.id }?.let {
                        throw CollectException(
                            CollectError.PaymentFailed(
                                resourceProvider.getFormatString(
                                    StringIds.home_debt_collect_fail_detail,
                                    "reason" to it.reason
                                )
                            )
                        )
                    }
                // The success value is the method that was used. A collect result is Success only
                // if the debt no longer appears in the list.
                requireNotNull(paymentMethod)
            }.execute {
                // CollectExceptions thrown above keep their error. A null paymentMethod raises
                // IllegalArgumentException and becomes Failed; the invalid-payment-method string
                // is used only for a GatewayException with an unlisted code and a blank message.
                when (it) {
                    is Fail -> copy(
                        collectDebt = Fail(
                            CollectException(
                                toError(
                                    it.error,
                                    resourceProvider.getString(StringIds.base_error_invalid_payment_method)
                                )
                            )
                        )
                    )
                    else -> copy(collectDebt = it)
                }
            }
        }
    }

    fun collectDebt(paymentInfo: PaymentInfo) {
        // Applies the chosen payment info to the stored request info but does not start collection
        // itself.
        setState { copy(paymentRequestInfo = paymentRequestInfo?.applyPaymentInfo(paymentInfo)) }

        (paymentInfo.paymentMethod as? PaymentMethodChoice.NormalPaymentChoice)?.let { choice ->
            choice.paymentMethod?.let { paymentMethod ->
                viewModelScope.launch {
                    try {
                        // For a NormalPaymentChoice holding a method, the method is saved as the
                        // plugin's last one in its own coroutine; failures other than cancellation
                        // are only logged, so the state update above stays in place.
                        plugin.updateLastPaymentMethod(paymentMethod)
                    } catch (t: Throwable) {
                        if (t is CancellationException) {
                            throw t
                        }
                        Timber.w(t)
                    }
                }
            }
        }
    }
}
