/*
 * Looks up no-show data for a call id through NoShowRepository and returns it unchanged.
 */
package taxi.usecase

import app.call.repository2.NoShowRepository

class GetNoShowUseCase(
    private val getNoShowRepository: NoShowRepository
) {
    suspend fun getNoShow(callId: String) = getNoShowRepository.getNoShow(callId)
}
