/*
 * Retrieves all notices for a given location.
 */
package repository2

import com.brisavik.newbike.data.model.NoticeVO
import com.brisavik.newbike.domain.model.Location

interface NoticeService {

    //전체 공지 조회
    suspend fun getNotice(location: Location): NoticeVO
}
