package app.call.usecase

import app.call.repository.ConsignCallRepository

/**
 * 기사 취소 컴플레인 UseCase
 *
 * @property callRepository Call 관련 Repository
 */
class ComplainDriverCancelUseCase(
    private val callRepository: ConsignCallRepository,
) {
    /**
     * 기사 취소 컴플레인 수행
     *
     * @param callId 컴플레인할 Call ID
     */
    suspend operator fun invoke(callId: String) {
        // Any repository result is dropped here, and exceptions reach the caller uncaught.
        callRepository.complainDriverCancel(callId)
    }
}
