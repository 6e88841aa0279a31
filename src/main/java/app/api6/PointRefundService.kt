/*
 * Requests point deposits by amount, and reports the refund fee through a callback.
 */
package app.api6

interface PointRefundService {
    suspend fun requestDeposit(amount: Long): Boolean

    fun getPointRefundFee(callback: (Long)->Unit)
}
