/*
 * Fetches home notices of one type from the API and maps each to a Notice.
 */
package app.facade

import app.api.user.HomeNoticeApi
import com.kakao.t.data.model.remote.HomeNoticeDto
import com.kakao.t.data.model.remote.Notice

class NoticeRepository(private val noticeService: HomeNoticeApi) {

    suspend fun fetchNewNotices(type: String): List<Notice> {
        // A null response yields an empty list.
        return noticeService.fetchHomeNotice(type).orEmpty().map(::toNotice)
    }

    private fun toNotice(dto: HomeNoticeDto) =
        Notice(dto.id, null, dto.title, dto.created_on, null)
}
