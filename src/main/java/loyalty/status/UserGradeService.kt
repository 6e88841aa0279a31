/*
 * Wraps the loyalty API's grade calls, converting its responses into app GradeState and
 * GradeHistory models without keeping state.
 */
package loyalty.status

import app.badge.GradeHistory
import app.badge.GradeState
import app.loyalty.api.LoyaltyApi
import app.loyalty.badge.GradeHistoryDto
import app.loyalty.badge.toGradeHistory
import app.loyalty.badge.toGradeState

public class UserGradeService(private val loyaltyService: LoyaltyApi) {
    public suspend fun userGrade(): GradeState {
        // Maps the whole response, not a field of it.
        return loyaltyService.userGrade().toGradeState()
    }

    public suspend fun userGradeHistories(): List<GradeHistory> {
        return loyaltyService.userGradeHistories().gradeHistories.map(GradeHistoryDto::toGradeHistory)
    }
}
