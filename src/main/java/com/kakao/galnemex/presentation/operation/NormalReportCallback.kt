/*
 * Reports the claim with every selected answer. Each ReportNormalVo is mapped to its srl in list
 * order, so an empty selection sends an empty list.
 */
package com.kakao.galnemex.presentation.operation

import com.kakao.gtrip.presentation.operation.OperationFragment
import com.kakao.galnemex.domain.model.remote.Claim

import app.report.model.ReportNormalVo

class NormalReportCallback(private val fragment: OperationFragment, private val claim: Claim) : (List<ReportNormalVo>) -> Unit {
    override fun invoke(answers: List<ReportNormalVo>) {
        fragment.operationViewModel.reportBooking(
            claim.code, claim.srl, answers.map(ReportNormalVo::srl)
        )
    }
}
