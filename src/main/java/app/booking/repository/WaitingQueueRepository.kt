/*
 * Relays waiting queue calls, the queue Flow and the pending booking request to
 * WaitingQueueManager, holding no state of its own.
 */
package app.booking.repository

import kotlinx.coroutines.flow.Flow
import app.booking5.WaitingQueueManager
import app.booking8.JoinQueueResponse
import app.booking8.WaitingQueue
import app.booking7.BookingRequest

class WaitingQueueRepository constructor(
    private val waitingQueueDataSource: WaitingQueueManager,
) {
    fun listen(): Flow<WaitingQueue> = waitingQueueDataSource.listen()

    suspend fun expireQueue(query: String) = waitingQueueDataSource.expireQueue(query)

    /**
     * Reads and writes go straight to the manager's property, so every holder of that manager sees
     * the same value.
     */
    var reservationVo: BookingRequest?
        get() = waitingQueueDataSource.reservationVo
        set(order){
            waitingQueueDataSource.reservationVo = order
        }

    suspend fun joinQueue(): JoinQueueResponse = waitingQueueDataSource.joinQueue()
}
