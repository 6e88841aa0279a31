/*
 * Joins the waiting queue through the repository and returns its response unchanged.
 */
package app.usecase7

import app.booking.repository.WaitingQueueRepository
import app.booking8.JoinQueueResponse

class JoinWaitingQueueUseCase(
    private val waitingQueueRepository: WaitingQueueRepository,
) {
    suspend operator fun invoke(): JoinQueueResponse =
        waitingQueueRepository.joinQueue()
}
