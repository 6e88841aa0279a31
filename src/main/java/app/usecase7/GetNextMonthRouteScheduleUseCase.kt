/*
 * Fetches next month's regular operating calendar for a region and route group.
 */
package app.usecase7

import app.booking.repository.RouteRepository
import java.time.LocalDate

/**
 * 다음 달의 운영 달력 정보 조회
 */
class GetNextMonthRouteScheduleUseCase(private val routeRepository: RouteRepository) {
  suspend operator fun invoke(
      regionId: Long,
      routeGroupId: Long,
  ) = LocalDate.now().plusMonths(1).let {
    // A call made in December passes the next year with month 1.
    routeRepository.regularScheduleInfo(regionId, routeGroupId, it.year, it.monthValue)
  }
}
