/*
 * Backs a screen for managing payment methods: it loads providers into a Main, Empty or Retry
 * scene and runs delete, register, rename and URL/intent requests. Each request runs in a
 * coroutine through Mavericks execute, and its Async result is stored in its own state field. The
 * onAsync subscriptions in init watch those fields: a failure becomes a warning dialog or a toast,
 * and a successful change calls initialize again to reload the list. The dialog and the action are
 * single slots in state. DeletePaymentMethodDialog carries the same method and provider-type pair
 * that onDeletePaymentMethodClick takes.
 */
package com.kakao.t.platformcore.presenter.paymentmethod

import app.koin.KoinManager
import app.resources8.StringIds
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.payment.KakaoPayIntentGenerator
import payment.usecase.ClosePaypal
import payment.usecase.ClosePhone
import payment.usecase.DeleteCard
import payment.usecase.DeleteGlobalCard
import payment.usecase.GetGlobalCardRegisterUrl
import payment.usecase.GetPaymentMethodInfoList
import payment.usecase.IsPinLocked
import payment.usecase.PreparePhoneRegister
import payment.usecase.RefreshPaymentProviders
import payment.usecase.UpdateCardNickname
import payment4.PaymentProviders
import paymentmethod.PaymentMethodManageTiara

/**
 * Holds the screen state and the payment use cases it calls; the constructor parameter names do
 * not always match the use-case types, e.g. getPaymentMethods is a RefreshPaymentProviders and
 * getIsPinResetNeeded is an IsPinLocked.
 */
class PaymentMethodManageViewModel(
    initialState: PaymentMethodManageState,
    private val getPaymentMethods: RefreshPaymentProviders,
    private val getPaymentMethodInfoList: GetPaymentMethodInfoList,
    private val getIsPinResetNeeded: IsPinLocked,
    private val kakaoPayIntentGenerator: KakaoPayIntentGenerator,
    private val getGlobalCardRegisterUrl: GetGlobalCardRegisterUrl,
    private val deleteGlobalCard: DeleteGlobalCard,
    private val deletePhone: ClosePhone,
    private val deletePaypal: ClosePaypal,
    private val getPhoneRegisterUri: PreparePhoneRegister,
    private val deleteTCard: DeleteCard,
    private val updateTCardNickname: UpdateCardNickname,
) : MavericksViewModel<PaymentMethodManageState>(initialState) {

    /**
     * Builds the view model from the global Koin container rather than from viewModelContext;
     * because the arguments are named, their order here does not need to match the constructor.
     */
    companion object : MavericksViewModelFactory<PaymentMethodManageViewModel, PaymentMethodManageState> {
        override fun create(viewModelContext: ViewModelContext, state: PaymentMethodManageState): PaymentMethodManageViewModel {
            val koin = KoinManager.koin
            return PaymentMethodManageViewModel(
                initialState = state,
                getPaymentMethods = koin.get(),
                getIsPinResetNeeded = koin.get(),
                kakaoPayIntentGenerator = koin.get(),
                getGlobalCardRegisterUrl = koin.get(),
                deleteGlobalCard = koin.get(),
                getPhoneRegisterUri = koin.get(),
                deletePhone = koin.get(),
                deletePaypal = koin.get(),
                getPaymentMethodInfoList = koin.get(),
                deleteTCard = koin.get(),
                updateTCardNickname = koin.get()
            )
        }
    }

    /**
     * The first load starts before the subscriptions below are registered; the handlers then run
     * when a request field turns Fail or Success.
     */
    init {
        initialize()
        // For global-card deletion, a GatewayException with any code shows the server message;
        // other deletions below only do so for code 4444.
        onAsync(
            PaymentMethodManageState::requestDeleteGlobalCard,
            onFail = {
                PaymentMethodManageTiara.onDeletePaymentFailDialogImpression()
                if (it is GatewayException) setDialog(
                    PaymentMethodDialogState.WarningDialog(
                        titleId = StringIds.home_payment_method_del_fail_title,
                        content = it.message
                    )
                ) else setDialog(
                    PaymentMethodDialogState.WarningByResourceDialog(
                        titleId = StringIds.home_payment_method_del_fail_title,
                        contentId = StringIds.base_error_common
                    )
                )
            },
            onSuccess = {
                initialize()
            }
        )
        // Only failures are handled here, because a successful phone registration already sets the
        // RegisterPhone action in requestRegisterPhone; code 6002 picks a phone-specific toast and
        // anything else the generic one.
        onAsync(PaymentMethodManageState::requestRegisterPhone, onFail = {
            if (it is GatewayException && it.code == 6002) {
                setAction(
                    PaymentMethodOutcome.Toast(
                        StringIds.home_phone_payment_error_msg
                    )
                )
            } else {
                setAction(
                    PaymentMethodOutcome.Toast(
                        StringIds.base_error_common
                    )
                )
            }
        })
        // A GatewayException with a code other than 4444 falls to the generic resource message,
        // just like a non-gateway error.
        onAsync(PaymentMethodManageState::requestDeletePhone, onFail = {
            PaymentMethodManageTiara.onDeletePaymentFailDialogImpression()
            if (it is GatewayException && it.code == 4444) setDialog(
                PaymentMethodDialogState.WarningDialog(
                    titleId = StringIds.home_payment_method_del_fail_title,
                    content = it.message
                )
            )
            else setDialog(
                PaymentMethodDialogState.WarningByResourceDialog(
                    titleId = StringIds.home_payment_method_del_fail_title,
                    contentId = StringIds.base_error_common
                )
            )
        }, onSuccess = {
            initialize()
        })
        onAsync(PaymentMethodManageState::requestDeletePaypal, onFail = {
            PaymentMethodManageTiara.onDeletePaymentFailDialogImpression()
            if (it is GatewayException && it.code == 4444) {
                setDialog(
                    PaymentMethodDialogState.WarningDialog(
                        titleId = StringIds.home_payment_method_del_fail_title,
                        content = it.message
                    )
                )
            } else {
                setDialog(
                    PaymentMethodDialogState.WarningByResourceDialog(
                        titleId = StringIds.home_payment_method_del_fail_title,
                        contentId = StringIds.base_error_common
                    )
                )
            }
        }, onSuccess = {
            initialize()
        })
        onAsync(PaymentMethodManageState::requestDeleteTCard, onFail = {
            PaymentMethodManageTiara.onDeletePaymentFailDialogImpression()
            if (it is GatewayException && it.code == 4444) setDialog(
                PaymentMethodDialogState.WarningDialog(
                    titleId = StringIds.home_payment_method_del_fail_title,
                    content = it.message
                )
            )
            else setDialog(
                PaymentMethodDialogState.WarningByResourceDialog(
                    titleId = StringIds.home_payment_method_del_fail_title,
                    contentId = StringIds.base_error_common
                )
            )
        }, onSuccess = {
            initialize()
        })
        // The toast and the closed dialog are set in a single setState, so both change together;
        // the dialog is closed here because failure does not close it in
        // requestUpdateTCardNickname.
        onAsync(PaymentMethodManageState::requestUpdateTCardNickname, onFail = {
            setState { copy(action = PaymentMethodOutcome.Toast(StringIds.base_error_common), dialog = PaymentMethodDialogState.None) }
        }, onSuccess = {
            initialize()
        })
    }

    fun clearDialog() {
        setDialog(PaymentMethodDialogState.None)
    }

    /**
     * Both loads and the PIN check run one after another in one coroutine; if any of them throws,
     * the scene becomes Retry.
     */
    fun initialize() {
        suspend {
            val paymentMethodsData = getPaymentMethods()
            val paymentMethodsInfo = getPaymentMethodInfoList()
            // External and family-shared providers are left out of the list
            val providers = paymentMethodsData.providers.values.toList().filter {
                it.type != PaymentProviders.PaymentMethodType2.EXTERN && it.type != PaymentProviders.PaymentMethodType2.FAMILY_SHARE
            }
            // Main or Empty depends on whether methods is empty, not on providers; e.g. two
            // providers with no methods still give Empty. Only one branch runs, so the PIN check
            // is called once per load.
            if (paymentMethodsData.methods.isNotEmpty()) PaymentMethodState.Main(
                paymentProviders = providers,
                limitedPointRate = paymentMethodsData.limitedPointRate,
                priority = paymentMethodsData.priority,
                showPinResetNeededGuide = getIsPinResetNeeded(),
                paymentMethodInfoList = paymentMethodsInfo,
            ) else PaymentMethodState.Empty(
                paymentProviders = providers,
                limitedPointRate = paymentMethodsData.limitedPointRate,
                priority = paymentMethodsData.priority,
                showPinResetNeededGuide = getIsPinResetNeeded(),
                paymentMethodInfoList = paymentMethodsInfo,
            )
        }.execute {
            // While loading, the state is left as it is, so the previous scene stays on screen
            // during a reload.
            when (it) {
                is Success -> copy(scene = it())
                is Fail -> copy(scene = PaymentMethodState.Retry)
                else -> copy()
            }
        }
    }

    /**
     * Any other provider type does nothing. For TCARD, a null method or one that is not a
     * TCardMethod returns without sending a request.
     */
    fun onDeletePaymentMethodClick(providerType: PaymentProviders.PaymentMethodType2, method: PaymentProviders.PaymentMethod2?) {
        when (providerType) {
            PaymentProviders.PaymentMethodType2.GLOBAL_CARD -> launchDeleteGlobalCard(method)
            PaymentProviders.PaymentMethodType2.PAYPAL -> launchDeletePaypal()
            PaymentProviders.PaymentMethodType2.PHONE -> launchDeletePhone()
            PaymentProviders.PaymentMethodType2.TCARD -> launchDeleteTCard(method as? PaymentProviders.PaymentMethod2.TCardMethod ?: return)
            else -> {}
        }
    }

    /**
     * This only opens the confirmation dialog; no request is sent until onDeletePaymentMethodClick
     * is called.
     */
    fun onDisconnectPaymentMethodClick(method: PaymentProviders.PaymentMethod2?, providerType: PaymentProviders.PaymentMethodType2) {
        setDialog(PaymentMethodDialogState.DeletePaymentMethodDialog(method, providerType))
    }

    fun requestGlobalCardAddUrl() {
        // The URL is kept in requestGlobalCardAddUrl and also emitted as a LaunchUrl action; a
        // failure becomes a Fail action carrying the error.
        suspend { getGlobalCardRegisterUrl() }.execute {
            when (it) {
                is Success -> copy(requestGlobalCardAddUrl = it, action = PaymentMethodOutcome.LaunchUrl(it()))
                is Fail -> copy(requestGlobalCardAddUrl = it, action = PaymentMethodOutcome.Fail(it.error))
                else -> copy(requestGlobalCardAddUrl = it)
            }
        }
    }

    fun requestKakaoPayIntent(payScreen: KakaoPayIntentGenerator.KakaoPayScreen) {
        // If KakaoTalk is not installed, the install-guide action is set instead of a generic
        // failure; while loading, the state is returned unchanged.
        suspend { kakaoPayIntentGenerator.createKakaoPayIntent(payScreen) }.execute {
            when (it) {
                is Success -> copy(action = PaymentMethodOutcome.LaunchIntent(it()))
                is Fail ->
                    if (it.error is KakaoPayIntentGenerator.TalkNotInstalledException)
                        copy(action = PaymentMethodOutcome.KakaoTalkInstallGuide)
                    else copy(action = PaymentMethodOutcome.Fail(it.error))
                else -> this
            }
        }
    }

    /**
     * The scene is captured when this is called. On success it replaces scene, so any
     * list change in between is overwritten.
     */
    fun requestPinResetNeeded(scene: PaymentMethodState.Main) {
        suspend { scene.copy(showPinResetNeededGuide = getIsPinResetNeeded()) }.execute {
            when (it) {
                is Success -> copy(requestPinResetNeeded = it, scene = it())
                else -> copy(requestPinResetNeeded = it)
            }
        }
    }

    fun requestPinResetNeeded(scene: PaymentMethodState.Empty) {
        // Behaves like the Main overload. On Fail only the Async is recorded, and the scene keeps
        // its previous guide flag.
        suspend { scene.copy(showPinResetNeededGuide = getIsPinResetNeeded()) }.execute {
            when (it) {
                is Success -> copy(requestPinResetNeeded = it, scene = it())
                else -> copy(requestPinResetNeeded = it)
            }
        }
    }

    fun requestRegisterPhone() {
        // On success the returned value is passed to the RegisterPhone action; failures become
        // toasts through the handler in init.
        suspend { getPhoneRegisterUri() }.execute {
            when (it) {
                is Success -> copy(requestRegisterPhone = it, action = PaymentMethodOutcome.RegisterPhone(it()))
                else -> copy(requestRegisterPhone = it)
            }
        }
    }

    fun requestUpdateTCardNickname(tCard: PaymentProviders.PaymentMethod2.TCardMethod, newNickname: String) {
        // The card is identified by its type name as a string plus its id. On success the dialog
        // closes here and the list reloads through init.
        suspend { updateTCardNickname(tCard.type.name, tCard.id, newNickname) }.execute {
            when (it) {
                is Success -> copy(requestUpdateTCardNickname = it, dialog = PaymentMethodDialogState.None)
                else -> copy(requestUpdateTCardNickname = it)
            }
        }
    }

    /**
     * The action slot holds one value, so each call replaces the previous action.
     */
    fun setAction(action: PaymentMethodOutcome) {
        setState { copy(action = action) }
    }

    /**
     * Like the action, the dialog slot holds one value; passing None is how clearDialog hides it.
     */
    fun setDialog(dialog: PaymentMethodDialogState) {
        setState { copy(dialog = dialog) }
    }

    private fun launchDeleteGlobalCard(method: PaymentProviders.PaymentMethod2?) {
        // A null method throws inside the coroutine, so it ends as a Fail in
        // requestDeleteGlobalCard and shows the generic warning dialog through init instead of
        // escaping.
        suspend { deleteGlobalCard(method ?: throw IllegalStateException()) }.execute {
            when (it) {
                is Success -> copy(requestDeleteGlobalCard = it, dialog = PaymentMethodDialogState.None)
                else -> copy(requestDeleteGlobalCard = it)
            }
        }
    }

    private fun launchDeletePaypal() {
        // The confirmation dialog closes only on success; on failure the handler in init replaces
        // it with a warning dialog.
        suspend { deletePaypal() }.execute {
            when (it) {
                is Success -> copy(requestDeletePaypal = it, dialog = PaymentMethodDialogState.None)
                else -> copy(requestDeletePaypal = it)
            }
        }
    }

    private fun launchDeletePhone() {
        // Same pattern as PayPal: success clears the dialog and init reloads the list; failure
        // shows the deletion-failed dialog.
        suspend { deletePhone() }.execute {
            when (it) {
                is Success -> copy(requestDeletePhone = it, dialog = PaymentMethodDialogState.None)
                else -> copy(requestDeletePhone = it)
            }
        }
    }

    private fun launchDeleteTCard(tCard: PaymentProviders.PaymentMethod2.TCardMethod) {
        // Uses the same type-name-plus-id key as the nickname update; success closes the dialog
        // and init then reloads the list.
        suspend { deleteTCard(tCard.type.name, tCard.id) }.execute {
            when (it) {
                is Success -> copy(requestDeleteTCard = it, dialog = PaymentMethodDialogState.None)
                else -> copy(requestDeleteTCard = it)
            }
        }
    }
}
