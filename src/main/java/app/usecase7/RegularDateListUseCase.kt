/*
 * Builds a list of schedule dates for a route from one or two monthly RouteRepository.schedule
 * calls, depending on isRegular.
 */
package app.usecase7

import app.booking.repository.RouteRepository
import java.time.LocalDate

class RegularDateListUseCase constructor(private val routeRepository: RouteRepository) {

    /// 예약 가능 날짜 목록을 조회한다. (다음달까지)
    suspend operator fun invoke(routeId: Long, isRegular: Boolean): List<LocalDate> {
        // Uses the system clock and default time zone.
        val today = LocalDate.now()
        // In December the next month falls in the following year, and nextMonth.year reflects
        // that.
        val nextMonth = today.plusMonths(1)
        return if (isRegular) {
            // Regular mode asks only for next month; the current month is left out.
            routeRepository.schedule(
                routeId = routeId,
                year = nextMonth.year,
                month = nextMonth.monthValue,
                isRegular = true,
            ).dateList
        } else {
            // Non-regular mode makes two sequential calls and concatenates this month then next
            // month, without removing duplicates.
            routeRepository.schedule(
                routeId = routeId,
                year = today.year,
                month = today.monthValue,
                isRegular = false,
            ).dateList + routeRepository.schedule(
                routeId = routeId,
                year = nextMonth.year,
                month = nextMonth.monthValue,
                isRegular = false,
            ).dateList
        }
    }
}
