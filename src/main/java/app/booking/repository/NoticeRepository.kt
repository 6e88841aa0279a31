/*
 * Fetches notices from NoticeDataSource, asking for three unless the caller passes another count.
 */
package app.booking.repository

import app.booking5.NoticeDataSource
import app.booking8.Notice2

class NoticeRepository(
    private val noticeDataSource: NoticeDataSource
) {
    suspend fun notices(count: Int = 3): List<Notice2> {
        return noticeDataSource.notices(count)
    }
}
