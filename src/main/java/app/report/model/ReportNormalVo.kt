/*
 * Immutable row data for the checkable list; items start unchecked, with no subtitle.
 */
package app.report.model

import app.model3.Claim.Answer.AnswerCode

data class ReportNormalVo(
    val isChecked: Boolean = false,
    val code: AnswerCode,
    val title: String,
    val srl: Long,
    val subtitle: String? = null
)
