/*
 * Fetches the notice for a location as a domain Notice, turning any failure into null.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.Notice
import repository2.NoticeService
import java.util.concurrent.CancellationException

class GetNoticeUseCase(
    private val noticeRepository: NoticeService,
) {
    suspend operator fun invoke(
        location: Location,
    ): Notice? = try {
        noticeRepository.getNotice(location)
            .toNotice()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        null
    }
}
