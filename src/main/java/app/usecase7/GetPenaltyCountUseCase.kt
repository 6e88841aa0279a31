package app.usecase7

import app.booking.repository.PenaltyRepository
import app.booking8.PenaltyCount
import java.time.LocalDate

/**
 * 서비스를 위약하여 정지가 되었는지 알림(버블)을 운영하고 있는 경우 이 API를 호출하여 표출 여부를 판단한다.
 *
 */
class GetPenaltyCountUseCase(private val penaltyRepository: PenaltyRepository) {
  /**
   * @param year When this value is `null` then current year is applied
   * @param month When this value is `null` then current month is applied
   * @return [PenaltyCount]
   */
  suspend operator fun invoke(
      year: Int? = null, month: Int? = null
  ): PenaltyCount = if (year == null || month == null) LocalDate.now().let {
    // If either year or month is null, both come from today's date in the system zone, and a lone
    // given value is ignored.
    penaltyRepository.count(it.year, it.monthValue)
  } else penaltyRepository.count(year, month)
}
