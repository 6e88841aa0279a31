/*
 * Fetches notices for the "MDRT" code, three unless another count is given, and maps each one to
 * Notice2.
 */
package app.booking5

import app.booking8.Notice2
import app.jalleto.api.NoticeService
import com.kakao.mdrt.data.model.remote.toNotice

class NoticeDataSource(
    private val noticeService: NoticeService
) {

    suspend fun notices(count: Int = 3): List<Notice2> {
        return noticeService.notices("MDRT", true, count).map { it.toNotice() }
    }
}
