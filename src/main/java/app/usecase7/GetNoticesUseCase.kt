package app.usecase7

import app.booking.repository.NoticeRepository

/**
 * 알림 목록을 가져와 최대 3개만 사용한다
 *
 */
class GetNoticesUseCase(private val noticeRepository: NoticeRepository) {
  /**
   * At most three notices are returned, even when count asks for more.
   */
  suspend operator fun invoke(count: Int = 3) =
      noticeRepository.notices(count).take(3)
}
