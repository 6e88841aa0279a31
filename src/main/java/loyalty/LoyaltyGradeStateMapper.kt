/*
 * Builds the grade-state card from a grade state: a localized title with user and grade name, a
 * gauge fill fraction and a score label. The top grade or a missing target score gives a full
 * gauge and a bare score.
 */
package loyalty

import app.badge.GradeState
import app.resources8.StringIds
import app.util.StringProvider

fun GradeState.toLoyaltyGradeStateVo(
    resourceProvider: StringProvider,
    userName: String = "",
    isTransitionRunnable: Boolean = false,
): LoyaltyGradeStateVo {
    val scoreTo = this.grade.scoreTo

    // For the score label, a score of 30 with scoreTo 120 reads "30/120", but at the top grade or
    // without scoreTo it reads "30".
    return LoyaltyGradeStateVo(
        title = resourceProvider.getFormatString(
            StringIds.loyalty_grade_my_grade_desc,
            "user_name" to userName,
            "level" to grade.gradeName
        ),
        description = this.gradeGuideMessage,
        gradeSymbolUrl = this.grade.iconImageUrl ?: "",
        gaugePercent = this.calculateGaugePercent(),
        gaugeScore = resourceProvider.getFormatString(
            StringIds.loyalty_grade_my_grade_score,
            "point" to
                    if ((this.grade.highestGrade == true) || (scoreTo == null)) this.gradeScore.toString() else "${this.gradeScore}/$scoreTo"
        ),
        isBetaBadgeVisible = this.beta,
        isTransitionRunnable = isTransitionRunnable,
    )
}

private fun GradeState.calculateGaugePercent(): Float {
    val scoreTo = this.grade.scoreTo

    // For example, 30 of 120 gives 0.25, 150 of 120 is capped at 1.0, and any score at or below
    // zero gives 0.
    return if (this.grade.highestGrade == true || scoreTo == null) 1.0F else
        if (this.gradeScore <= 0) 0.0F else minOf(1.0F, this.gradeScore.toFloat() / scoreTo.toFloat())
}
