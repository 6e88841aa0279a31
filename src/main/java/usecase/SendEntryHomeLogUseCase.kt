/*
 * Sends an entry-to-home log with the user's position and an optional referrer through the logging
 * service.
 */
package usecase

import app.sharing.repository.EntryHomeLogger
import com.kakao.t.library.core.model.LatLng

class SendEntryHomeLogUseCase(
    private val loggingRepository: EntryHomeLogger
) {

    suspend operator fun invoke(
        latLng: LatLng,
        referrer: String?
    ) {
        loggingRepository.sendEntryHomeLog(
            latLng,
            referrer
        )
    }
}
