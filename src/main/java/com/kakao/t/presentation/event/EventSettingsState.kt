/*
 * Holds the screen state for the event consent switches as an immutable Mavericks state.
 * applyAgreementRecord stores the Async agreement record. Only on Success does it enable the
 * switches and set the three checked flags from that record. The getters read the same record, one
 * consent code each.
 */
package com.kakao.t.presentation.event

import app.home.promo.Agreement2
import app.home.promo.AgreementRecordContainer
import agreement.event.ConsentType
import agreement.event.UpdateResult
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState

data class EventSettingsState(
    val agreementRecord: Async<AgreementRecordContainer> = Uninitialized,
    val updateAgreement: Async<UpdateResult> = Uninitialized,

    val dialogType: ConsentType = ConsentType.NONE,

    val switchEnabled: Boolean = false,

    val notificationChecked: Boolean = false,
    val marketingChecked: Boolean = false,
    val personalMarketingChecked: Boolean = false
) : MavericksState {

    private fun hasAgreed(container: AgreementRecordContainer, code: String): Boolean {
        return container.isAgreed(code) is Agreement2.Agreed
    }

    /**
     * Falls back to Agreement2.NotAgreed when the record holds no value, as with Uninitialized.
     */
    private fun agreementFor(code: String): Agreement2 {
        return agreementRecord()?.isAgreed(code) ?: Agreement2.NotAgreed
    }

    /**
     * On a non-Success result, only the Async is replaced, so the earlier switchEnabled and
     * checked flags stay as they were.
     */
    fun applyAgreementRecord(agreementRecordAsync: Async<AgreementRecordContainer>): EventSettingsState {
        return when (agreementRecordAsync) {
            is Success -> {
                this.copy(
                    agreementRecord = agreementRecordAsync,
                    switchEnabled = true,
                )
                    .applyCheckedStateFromContainer(agreementRecordAsync())
            }

            else -> {
                this.copy(
                    agreementRecord = agreementRecordAsync
                )
            }
        }
    }

    /**
     * A null container clears all three flags. A code counts as checked only when isAgreed returns
     * Agreement2.Agreed.
     */
    fun applyCheckedStateFromContainer(
        container: AgreementRecordContainer?,
    ): EventSettingsState {
        return copy(
            notificationChecked = container != null && hasAgreed(container, "EVENT_NOTI"),
            marketingChecked = container != null && hasAgreed(container, "EVENT_USE"),
            personalMarketingChecked = container != null && hasAgreed(container, "TARGETED_ADVERTISING")
        )
    }

    val notiAgree: Agreement2
        get() = agreementFor("EVENT_NOTI")

    val marketingAgree: Agreement2
        get() = agreementFor("EVENT_USE")

    val personalMarketingAgree: Agreement2
        get() = agreementFor("TARGETED_ADVERTISING")

}
