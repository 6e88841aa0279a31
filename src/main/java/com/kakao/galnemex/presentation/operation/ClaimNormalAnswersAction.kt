/*
 * Files a normal report with the srl of every selected answer, in list order. An empty selection
 * is passed on as an empty list, not skipped.
 */
package com.kakao.galnemex.presentation.operation

import com.kakao.gtrip.presentation.operation.OperationFragment
import app.model3.Claim
import app.report.model.ReportNormalVo

internal class ClaimNormalAnswersAction(
    private val fragment: OperationFragment,
    private val claim: Claim,
) : (List<ReportNormalVo>) -> Unit {
    override fun invoke(answers: List<ReportNormalVo>) {
        fragment.operationViewModel.reportBooking(
            claim.code,
            claim.srl,
            answers.map { it.srl },
        )
    }
}
