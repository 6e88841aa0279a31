/*
 * Exposes the waiting queue repository's listen stream of queue states as is, with no filtering or
 * mapping added.
 */
package app.usecase7

import app.booking.repository.WaitingQueueRepository
import app.booking8.WaitingQueue
import kotlinx.coroutines.flow.Flow

class WaitingQueueListenUseCase(private val waitingQueueRepository: WaitingQueueRepository) {
    operator fun invoke(): Flow<WaitingQueue> {
        return waitingQueueRepository.listen()
    }
}
