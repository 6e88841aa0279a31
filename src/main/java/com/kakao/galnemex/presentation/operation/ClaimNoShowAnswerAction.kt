/*
 * Files a no-show report through the fragment's view model with the claim's code and srl and a
 * one-element list holding the chosen answer's srl.
 */
package com.kakao.galnemex.presentation.operation

import com.kakao.gtrip.presentation.operation.OperationFragment
import app.model3.Claim

internal class ClaimNoShowAnswerAction(
    private val fragment: OperationFragment,
    private val claim: Claim,
) : (Claim.Answer) -> Unit {
    override fun invoke(answer: Claim.Answer) {
        fragment.operationViewModel.reportBooking(claim.code, claim.srl, listOf(answer.srl))
    }
}
