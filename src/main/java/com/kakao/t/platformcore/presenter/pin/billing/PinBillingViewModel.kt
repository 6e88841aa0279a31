/*
 * Runs a billing PIN flow as a Mavericks view model. The public fetch and verify methods load PIN
 * status, unagreed agreements, keypad data and verification results into BillingState as Async
 * values. Subscriptions set up in init react to those values by choosing the next scene, dialog or
 * one-shot action. No scene is chosen until both the PIN status and the agreements have loaded, so
 * fetchPinStatus and fetchAgreements must both run. PIN entry always passes through
 * loadEnterPinScene, which attaches fresh keypad info, and then through verifyPin, whose result
 * either finishes the flow or reloads the entry scene with updated failure data.
 */
package com.kakao.t.platformcore.presenter.pin.billing

import app.agreement.AgreementService
import app.identity.ProviderType
import app.identity.VerificationType
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import app.koin.KoinManager
import app.pin.model.PinStatus
import app.renvelix.PinRepository
import app.resources8.StringIds
import app.ui.util.isTouchExplorationEnabled
import app.util.StringProvider
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import billing.BillingArgs
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.user.data.model.remote.Agreement
import payment.usecase.LoadKeypad

/**
 * isSkippable lets a user who already has easy pay finish without typing a PIN, and
 * isTouchExplorationEnabled is passed to every keypad load.
 */
class PinBillingViewModel(
    initialState: BillingState,
    private val isSkippable: Boolean,
    private val isTouchExplorationEnabled: Boolean,
    private val pinPaymentMethod: ProviderType,
    private val analyticsAdapter: AnalyticsAdapter,
    private val resourceProvider: StringProvider,
    private val agreementRepository: AgreementService,
    private val pinRepository: PinRepository,
    private val getKeypadInfo: LoadKeypad
) : MavericksViewModel<BillingState>(
    initialState = initialState
) {

    init {
        // Verification errors split three ways: a gateway error with code 6205 opens the expiry
        // dialog, any other gateway error adds a failure to the entry scene, and every other
        // exception ends the flow with a Fail action.
        onAsync(BillingState::verifyPinResponse, onFail = {
            when (it) {
                is GatewayException -> {
                    when (it.code) {
                        6205 -> {
                            analyticsAdapter.logTiara(AnalyticsEvent.TiaraEvent(
                                    "\uacb0\uc81c_\ube44\ubc00\ubc88\ud638\uc785\ub825_\uc624\ub958", mapOf("id" to "expire")
                                )
                            )
                            setDialog(BillingDialog.ExpireValidTimeDialog(it.message))
                        }
                        else -> {
                            analyticsAdapter.logTiara(AnalyticsEvent.TiaraEvent(
                                    "\uacb0\uc81c_\ube44\ubc00\ubc88\ud638\uc785\ub825_\uc624\ub958", mapOf("id" to "etc")
                                )
                            )
                            // withState reads the latest scene, so the error is dropped if the
                            // user has already left the entry scene. The updated scene goes
                            // through loadEnterPinScene so the keypad is reloaded; for example,
                            // failCount 2 becomes 3 and the server message is shown.
                            withState { currentState ->
                                val currentScene = currentState.scene
                                if (currentScene is PinScene.EnterPinScene) {
                                    loadEnterPinScene(
                                        currentScene.copy(
                                            failCount = currentScene.failCount + 1,
                                            failMessage = it.message
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                else -> setAction(BillingAction.Fail(it))
            }
        }, onSuccess = {
            if (it.success) {
                setAction(BillingAction.Success())
            } else {
                // A response with success false is a wrong PIN. The event id is "lock" when
                // failedAttemptCount equals totalAttemptCount, for example 5 of 5, and "discord"
                // otherwise.
                analyticsAdapter.logTiara(AnalyticsEvent.TiaraEvent(
                        "\uacb0\uc81c_\ube44\ubc00\ubc88\ud638\uc785\ub825_\uc624\ub958",
                        mapOf("id" to if (it.failedAttemptCount == it.totalAttemptCount) "lock" else "discord")
                    )
                )
                withState { currentState ->
                    val currentScene = currentState.scene
                    if (currentScene is PinScene.EnterPinScene) {
                        // The response is stored on the scene, failCount is reset to 1 and
                        // failMessage is cleared. loadEnterPinScene then shows
                        // VerifyFailExceedDialog if the rebuilt scene reports isVerifyFailExceed.
                        loadEnterPinScene(currentScene.copy(verifyPinResponse = it, failCount = 1, failMessage = null))
                    }
                }
            }
        })

        // onEach fires whenever either property changes. Invoking an Async gives its value, which
        // stays null until a load completes, so the guard below waits for both results.
        onEach(
            BillingState::pinStatusResponse,
            BillingState::agreementList
        ) { pinStatusResponse, agreementList ->
            val pinStatus = pinStatusResponse()
            val agreements = agreementList()
            if (pinStatus != null && agreements != null) {
                when (pinStatus.pinStatus) {
                    PinStatus.AGREE_NEEDED -> setScene(PinScene.PinAgreeNeededScene(agreements))
                    PinStatus.MIGRATION_NEEDED, PinStatus.RESET_NEEDED -> setScene(PinScene.PinSettingNeededScene(pinStatus.pinStatus, pinStatus.hasCi, agreements))
                    // USE has three outcomes. If easy pay cannot be set, the entry scene opens
                    // with that option off. If easy pay is already on and the flow is skippable,
                    // it finishes at once. Otherwise the default entry scene opens.
                    PinStatus.USE -> {
                        if (!pinStatus.canSetEasyPay) {
                            loadEnterPinScene(PinScene.EnterPinScene(canSetEasyPay = false))
                        } else if (pinStatus.easyPay && isSkippable) {
                            setAction(BillingAction.Success())
                        } else {
                            loadEnterPinScene(PinScene.EnterPinScene())
                        }
                    }
                    PinStatus.LOCKED -> setScene(PinScene.PinLockedScene)
                    // NOT_USE finishes successfully without any PIN step.
                    PinStatus.NOT_USE -> setAction(BillingAction.Success())
                    else -> Unit
                }
            }
        }

        // After agreeing, the current scene decides the next step. An agree-needed scene goes
        // straight to PIN entry. For a setting-needed scene, MIGRATION_NEEDED with hasCi opens PIN
        // setting, MIGRATION_NEEDED without it asks for Verification, and RESET_NEEDED asks for
        // Validation.
        onAsync(BillingState::agreeResponse, onFail = {
            setAction(BillingAction.Fail(it))
        }, onSuccess = {
            withState { currentState ->
                when (val currentScene = currentState.scene) {
                    is PinScene.PinAgreeNeededScene -> loadEnterPinScene(PinScene.EnterPinScene())
                    is PinScene.PinSettingNeededScene -> {
                        if (currentScene.pinStatus == PinStatus.MIGRATION_NEEDED) {
                            if (currentScene.hasCi) {
                                setAction(BillingAction.ToPinSetting)
                            } else {
                                // 개인 인증 필요
                                setAction(BillingAction.ShowIdentityVerificationActivity(VerificationType.Verification))
                            }
                        } else {
                            // 본인 검증
                            setAction(BillingAction.ShowIdentityVerificationActivity(VerificationType.Validation))
                        }
                    }
                    else -> Unit
                }
            }
        })
    }

    private fun setScene(scene: PinScene) {
        setState { copy(scene = scene) }
    }

    fun clearDialog() {
        setDialog(BillingDialog.None)
    }

    /**
     * On success the action carries a localized message. Every Async state, including Loading, is
     * kept in deleteLegacyPinResponse.
     */
    fun deleteLegacyPin() {
        suspend {
            pinRepository.deleteLegacyPin()
        }.execute {
            when (it) {
                is Success -> copy(
                    action = BillingAction.Success(
                        resourceProvider.getString(StringIds.billing_pin_deleted_legacy_pin)
                    ),
                    deleteLegacyPinResponse = it
                )
                is Fail -> copy(action = BillingAction.Fail(it.error), deleteLegacyPinResponse = it)
                else -> copy(deleteLegacyPinResponse = it)
            }
        }
    }

    /**
     * agreementList must be non-null. Otherwise the !! throws inside the suspend block, execute
     * stores a Fail in agreeResponse, and the init handler turns it into a Fail action. An empty
     * list skips the repository and succeeds, so the scene still advances.
     */
    fun fetchAgree(agreementList: List<Agreement>?) {
        suspend {
            val agreements = agreementList!!
            when {
                agreements.isEmpty() -> emptyList()
                else -> agreementRepository.agree(agreements.map { it.code })
            }
        }.execute {
            copy(agreeResponse = it)
        }
    }

    fun fetchAgreements() {
        suspend {
            // Only agreements not yet agreed are kept, so an empty result means there is nothing
            // left to accept.
            agreementRepository.getUserAgreementsShowingAt("PIN_PRIVACY")
                .filter { !it.agreed }
        }.execute {
            when (it) {
                is Fail -> copy(action = BillingAction.Fail(it.error), agreementList = it)
                else -> copy(agreementList = it)
            }
        }
    }

    fun fetchPinStatus() {
        suspend {
            // The provider comes from the payment method passed in the screen args, and the second
            // argument is always null here.
            pinRepository.pinStatus(pinPaymentMethod.providerType, null)
        }.execute {
            when (it) {
                is Fail -> copy(action = BillingAction.Fail(it.error), pinStatusResponse = it)
                else -> copy(pinStatusResponse = it)
            }
        }
    }

    /**
     * newScene is used if given; otherwise the current scene is used if it is an EnterPinScene. If
     * neither exists, the !! throws in the suspend block, and execute records the Fail and sets a
     * Fail action. Keypad info is fetched again on every call, so each attempt gets a new keypad.
     */
    fun loadEnterPinScene(newScene: PinScene.EnterPinScene? = null) {
        withState { currentState ->
            suspend {
                (newScene ?: currentState.scene as? PinScene.EnterPinScene)!!.let { currentScene ->
                    val keypadInfo = getKeypadInfo(isTouchExplorationEnabled)
                    currentScene.copy(keypadInfo = keypadInfo)
                }
            }.execute {
                when (it) {
                    is Success -> copy(
                        scene = it(),
                        dialog = when (it().isVerifyFailExceed) {
                            true -> BillingDialog.VerifyFailExceedDialog
                            false -> BillingDialog.None
                        },
                        loadEnterPinScene = it
                    )
                    is Fail -> copy(
                        action = BillingAction.Fail(it.error),
                        loadEnterPinScene = it
                    )
                    else -> copy(loadEnterPinScene = it)
                }
            }
        }
    }

    fun setAction(action: BillingAction) {
        setState { copy(action = action) }
    }

    fun setDialog(dialog: BillingDialog) {
        setState { copy(dialog = dialog) }
    }

    fun setIsSkipChecked(currentScene: PinScene.EnterPinScene, isSkipChecked: Boolean) {
        // The new scene is built from the scene passed in, not from state, so the caller must pass
        // the current scene or newer scene fields are lost.
        setState { copy(scene = currentScene.copy(isSkipChecked = isSkipChecked)) }
    }

    fun verifyPin(currentScene: PinScene.EnterPinScene, pin: List<String>) {
        suspend {
            // The scene must already hold keypad info with a session key, as set by
            // loadEnterPinScene. The result lands in verifyPinResponse and is handled by the
            // subscription in init.
            val sessionKey = currentScene.keypadInfo!!.sessionKey!!
            pinRepository.verifyPin(sessionKey, pin, currentScene.isSkipChecked)
        }.execute {
            copy(verifyPinResponse = it)
        }
    }

    companion object : MavericksViewModelFactory<PinBillingViewModel, BillingState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: BillingState
        ): PinBillingViewModel {
            // Services are resolved from Koin by type, the screen args supply the skippable flag
            // and payment method, and the touch exploration setting is read from the hosting
            // activity.
            val koin = KoinManager.koin
            val isTouchExplorationEnabled = viewModelContext.activity.isTouchExplorationEnabled()
            val args = viewModelContext.args<BillingArgs>()
            return PinBillingViewModel(
                initialState = state,
                isSkippable = args.isSkippable,
                isTouchExplorationEnabled = isTouchExplorationEnabled,
                pinPaymentMethod = args.pinPaymentMethod,
                resourceProvider = koin.get(),
                pinRepository = koin.get(),
                agreementRepository = koin.get(),
                getKeypadInfo = koin.get(),
                analyticsAdapter = koin.get()
            )
        }
    }
}
