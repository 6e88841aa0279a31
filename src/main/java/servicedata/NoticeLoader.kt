/*
 * Fetches notices from the repository, writes that same result back into it, then returns it
 * converted to ServiceIntro items.
 */
package servicedata

import app.core2.NoticeRepository
import app.model.ServiceIntro
import app.model.toServiceIntros

/**
 * 공지사항을 로딩하는 함수
 */
class NoticeLoader(
    private val noticeRepository: NoticeRepository
) {
    suspend operator fun invoke(): List<ServiceIntro> {
        val serverNotices = noticeRepository.getNotice()
        // The raw server form is stored, not the converted list.
        noticeRepository.setNotice(serverNotices)
        return serverNotices.toServiceIntros()
    }
}
