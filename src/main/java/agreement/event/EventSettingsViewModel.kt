/*
 * Drives the event-notification settings screen by loading the agreement record for one settings
 * key and toggling three consent codes. Each code is agreed or withdrawn through one of two
 * services. A toggle sets the matching checked flag right away, then sends the request and stores
 * its async result in updateAgreement. A successful update triggers a fresh record load through
 * the init subscription, and a failure restores the flags from the record already held.
 */
package agreement.event

import app.agreement.AgreementService
import app.home.promo.Agreement2
import app.koin4.HomeKoin
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.presentation.event.EventSettingsState

class EventSettingsViewModel(
    state: EventSettingsState,
    private val agreementRepository: AgreementService,
    private val extraAgreementRepository: app.facade.AgreementService
) : MavericksViewModel<EventSettingsState>(state) {
    init {
        // Reload the agreement record whenever an update has gone through.
        onAsync(EventSettingsState::updateAgreement, onSuccess = {
            fetchAgreementRecord()
        })
    }

    fun fetchAgreementRecord() {
        suspend {
            // retainValue keeps the previously loaded agreementRecord in state while this reload
            // is loading or has failed, so the screen doesn't lose its data.
            extraAgreementRepository.getAgreementRecord("KAKAOT_EVENT_NOTIFICATION_SETTINGS")
        }.execute(retainValue = EventSettingsState::agreementRecord) { applyAgreementRecord(it) }
    }

    fun setDialogType(dialogType: ConsentType) {
        setState { copy(dialogType = dialogType) }
    }

    fun updateNotification(code: String, agree: Boolean) = withState {
        val currAgreed = it.agreementRecord()?.isAgreed(code)
        // Skips both the flag change and the request when the record already matches, e.g.
        // agree=true with the code already Agreed; with no record loaded yet, neither test matches
        // and the update goes ahead.
        if ((agree && currAgreed is Agreement2.Agreed) || (!agree && currAgreed == Agreement2.NotAgreed)) return@withState
        // Unrecognized codes leave the flags untouched but still send the request below.
        setState {
            when (code) {
                AGREEMENT_CODE_NOTIFICATION -> copy(notificationChecked = agree)
                AGREEMENT_CODE_MARKETING_USAGE -> copy(marketingChecked = agree)
                AGREEMENT_CODE_PERSONAL_MARKETING_USAGE -> copy(personalMarketingChecked = agree)
                else -> this
            }
        }

        suspend {
            // Agreeing goes through one service and takes the time from the first entry it
            // returns; withdrawing goes through the other service.
            val cxlZonedDateTime = if (agree) {
                agreementRepository.agree(listOf(code)).first().state.at
            } else {
                extraAgreementRepository.withdrawAgreement(code).at
            }
            UpdateResult(
                code = code,
                agree = agree,
                time = cxlZonedDateTime
            )
        }.execute {
            // On failure the checked state falls back to the stored agreement record.
            if (it is Fail) {
                copy(updateAgreement = it)
                    .applyCheckedStateFromContainer(agreementRecord())
            } else {
                copy(updateAgreement = it)
            }
        }
    }

    companion object : MavericksViewModelFactory<EventSettingsViewModel, EventSettingsState> {
        const val AGREEMENT_CODE_NOTIFICATION = "EVENT_NOTI"
        const val AGREEMENT_CODE_MARKETING_USAGE = "EVENT_USE"
        const val AGREEMENT_CODE_PERSONAL_MARKETING_USAGE = "TARGETED_ADVERTISING"

        override fun create(
            viewModelContext: ViewModelContext,
            state: EventSettingsState
        ): EventSettingsViewModel {
            val koin = HomeKoin.homeKoinInstance.koin
            return EventSettingsViewModel(
                state,
                koin.get(),
                koin.get()
            )
        }
    }
}
