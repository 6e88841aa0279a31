/*
 * Converts a deserialized grade state into a GradeState, mapping both grades and turning a missing
 * beta flag into false.
 */
package app.loyalty.badge

import app.badge.GradeState

fun GradeStateDto.toGradeState(): GradeState {
    // A missing previous grade or expiring score stays null here.
    return GradeState(
        expiresThisMonthScore = expiresThisMonthScore,
        gradeGuideMessage = gradeGuideMessage,
        gradeScore = gradeScore,
        grade = grade.toGrade(),
        previousGrade = previousGrade?.toGrade(),
        beta = beta ?: false,
    )
}
