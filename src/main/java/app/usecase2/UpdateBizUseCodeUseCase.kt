/*
 * Callable use case that updates a call's business use code for a business group through the call
 * repository.
 */
package app.usecase2

import app.repository.CallRepository

class UpdateBizUseCodeUseCase(private val callRepository: CallRepository) {
    suspend operator fun invoke(callId: String, bizGroupId: String, useCode: String) {
        callRepository.updateBizUseCode(callId, bizGroupId, useCode)
    }
}
