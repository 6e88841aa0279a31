package app.usecase7

import app.booking.repository.WaitingQueueRepository
import app.booking.result.ReleaseSeatResult
import app.booking7.ExpireQueueType

class ExpireQueueUseCase(
    private val waitingQueueRepository: WaitingQueueRepository
) {
    /**
     * Only the type's value is sent to the repository, not the enum itself.
     */
    suspend operator fun invoke(expireQueueType: ExpireQueueType): ReleaseSeatResult =
        waitingQueueRepository.expireQueue(expireQueueType.value)
}
