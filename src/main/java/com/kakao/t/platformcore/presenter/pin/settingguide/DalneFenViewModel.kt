/*
 * Drives a PIN setup guide screen. On creation it loads the PIN privacy agreements the user has
 * not yet accepted, then reacts to three async state fields to decide what happens next. Accepting
 * agreements through fetchAgree leads either to identity validation or to a card PIN status fetch.
 * That status then opens PIN setting, identity verification or integrated PIN verification. Every
 * outcome and failure is written to state as an action or dialog for the view to consume.
 */
package com.kakao.t.platformcore.presenter.pin.settingguide

import app.agreement.AgreementService
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.user.data.model.remote.Agreement
import app.koin.KoinManager
import app.identity.PinAction
import app.identity.VerificationType
import payment4.PaymentProviders
import app.renvelix.PinRepository
import app.pin.model.PinStatus

internal class DalneFenViewModel(
    initialState: DalneFenState,
    private val isNeededIdentityValidation: Boolean,
    private val pinRepository: PinRepository,
    private val agreementRepository: AgreementService
) : MavericksViewModel<DalneFenState>(initialState) {

    companion object : MavericksViewModelFactory<DalneFenViewModel, DalneFenState> {
        /**
         * isNeededIdentityValidation comes from the PinAction.DalneFen arguments, and both
         * repositories are looked up from Koin by type.
         */
        override fun create(viewModelContext: ViewModelContext, state: DalneFenState): DalneFenViewModel {
            // Dependencies are resolved from the root Koin scope
            val koin = KoinManager.getKoin()
            return DalneFenViewModel(
                initialState = state,
                isNeededIdentityValidation = viewModelContext.args<PinAction.DalneFen>().isNeededIdentityValidation,
                pinRepository = koin.get(),
                agreementRepository = koin.get()
            )
        }
    }

    init {
        fetchAgreements()
        onAsync(DalneFenState::pinStatusResponse, onFail = {
            setAction(DalneFenAction.Fail((it)))
        }) { response ->
            when (response.pinStatus) {

                // With CI the user goes straight to PIN setting; without it, identity verification
                // runs first. Statuses not listed below leave state unchanged.
                PinStatus.NOT_USE, PinStatus.MIGRATION_NEEDED -> {
                    if (response.hasCi) {
                        setAction(
                            DalneFenAction.ShowPinActivity(
                                PinAction.PinSetting()
                            )
                        )
                    } else {
                        setAction(DalneFenAction.ShowIdentityVerificationActivity(VerificationType.Verification))
                    }
                }
                PinStatus.RESET_NEEDED -> {
                    setAction(DalneFenAction.ShowIdentityVerificationActivity(VerificationType.Validation))
                }
                PinStatus.AGREE_NEEDED -> {
                    setAction(DalneFenAction.ShowPinActivity(PinAction.VerifyPinForIntegrated))
                }
                else -> Unit
            }
        }
        onAsync(DalneFenState::agreementList, onFail = {
            setAction(DalneFenAction.Fail(it))
        }) {
            // The success handler copies the loaded list into scene, which is where the view reads
            // it.
            setState { copy(scene = scene.copy(agreementList = it)) }
        }

        onAsync(DalneFenState::agreeResponse, onFail = {
            setAction(DalneFenAction.Fail(it))
        }) {
            // This runs after any successful agree result, including the empty-list shortcut in
            // fetchAgree.
            if (isNeededIdentityValidation) {
                setAction(DalneFenAction.ShowIdentityVerificationActivity(VerificationType.Validation))
            } else {
                fetchPinStatus()
            }
        }
    }

    private fun fetchAgreements() {
        suspend {
            // Only the agreements the user has not accepted yet
            agreementRepository
                .getUserAgreementsShowingAt("PIN_PRIVACY")
                .filter { !it.agreed }
        }.execute { copy(agreementList = it) }
    }

    private fun fetchPinStatus() {
        suspend {
            // The result lands in pinStatusResponse, where the first onAsync handler in init turns
            // it into an action.
            pinRepository.pinStatus(PaymentProviders.PaymentMethodType2.CARD, null)
        }.execute { copy(pinStatusResponse = it) }
    }

    fun fetchAgree(agreementList: List<Agreement>?) {
        suspend agree@{
            // An empty list skips the request but still completes successfully, so agreeResponse
            // succeeds and the next step in init still runs.
            if (agreementList!!.isEmpty()) return@agree emptyList()
            // Only the agreement codes are sent to agree.
            val agreePayload = agreementList.map { it.code }
            agreementRepository.agree(agreePayload)
        }.execute {
            copy(agreeResponse = it)
        }
    }

    /**
     * Each call replaces the previous action in state rather than queueing it.
     */
    fun setAction(action: DalneFenAction) = setState {
        copy(action = action)
    }

    fun setDialog(dialog: DalneFenDialog) = setState {
        copy(dialog = dialog)
    }
}
