/*
 * Gets popup data for a call id straight from PopupRepository.
 */
package taxi.usecase

import app.call.repository2.PopupRepository

class GetPopupUseCase(
    private val getPopupRepository: PopupRepository
) {
    suspend fun getPopup(callId: String) = getPopupRepository.getPopup(callId)
}
