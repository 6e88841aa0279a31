/*
 * Expires a waiting queue by sending the status's value, not the enum itself, to the queue
 * repository.
 */
package app.usecase7

import app.booking.repository.WaitingQueueRepository
import okhttp3.ResponseBody
import app.booking7.BookingStatus

class ExpireQueueUseCase(
    private val waitingQueueRepository: WaitingQueueRepository
) {
    suspend operator fun invoke(expireQueueType: BookingStatus): ResponseBody =
        waitingQueueRepository.expireQueue(expireQueueType.value)
}
