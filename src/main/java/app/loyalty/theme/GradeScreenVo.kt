/*
 * Groups a loyalty grade state, its grade history list and a grade state into one value.
 */
package app.loyalty.theme

import app.badge.GradeState
import loyalty.LoyaltyGradeHistoryVo
import loyalty.LoyaltyGradeStateVo

data class GradeScreenVo(
    val loyaltyGradeState: LoyaltyGradeStateVo,
    val loyaltyGradeHistoryList: List<LoyaltyGradeHistoryVo>,
    val gradeState: GradeState,
)
