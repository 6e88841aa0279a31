/*
 * Sends the claim's code and srl to the fragment's view model reportBooking, with the chosen
 * answer's srl as a one-element list.
 */
package com.kakao.galnemex.presentation.operation

import com.kakao.gtrip.presentation.operation.OperationFragment
import com.kakao.galnemex.domain.model.remote.Claim

class EmergencyReportCallback(private val fragment: OperationFragment, private val claim: Claim) : (Claim.Answer) -> Unit {
    override fun invoke(answer: Claim.Answer) {
        fragment.operationViewModel.reportBooking(
            claim.code, claim.srl, listOf(answer.srl)
        )
    }
}
