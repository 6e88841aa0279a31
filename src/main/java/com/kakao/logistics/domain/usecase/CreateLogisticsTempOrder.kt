/*
 * Submits a temp order request with one call in flight at a time, translating the gateway's
 * unavailable-number error into its own exception type.
 */
package com.kakao.logistics.domain.usecase

import kotlinx.coroutines.sync.Mutex
import activecount.TempOrderRepository
import app.dradavex.OrderErrorCode
import com.kakao.logistics.domain.model.temporder.TempOrder
import com.kakao.logistics.domain.model.temporderrequest.TempOrderRequest
import com.kakao.logistics.domain.model.temporderrequest.toTempOrderRequestDto
import com.kakao.t.library.core.util.exception.GatewayException

class CreateLogisticsTempOrder(
    private val tempOrderRepository: TempOrderRepository
) {
    private val mutex = Mutex()

    class CreateLogisticsTempOrderLockedException(message: String) : IllegalStateException(message)
    class CreateTempOrderUnavailableNumberException(message: String) : Exception(message)

    suspend operator fun invoke(tempOrderRequest: TempOrderRequest): TempOrder {
        // Fails at once rather than waiting when another call holds the lock; the throw precedes
        // try, so finally only unlocks a lock this call took.
        val lock = mutex.tryLock()
        if (!lock) throw CreateLogisticsTempOrderLockedException("logistics temp order create mutex already locked")

        return try {
            // A null result throws NullPointerException, which the catch below rethrows unchanged.
            tempOrderRepository.createOrder(tempOrderRequest.toTempOrderRequestDto())!!
        } catch (e: Exception) {
            when (e) {
                is GatewayException -> {
                    // Only this error code is converted; every other gateway error keeps its
                    // original type.
                    if (e.code == OrderErrorCode.UNAVAILABLE_NUMBER.code) {
                        throw CreateTempOrderUnavailableNumberException(e.message)
                    }
                    throw e
                }
                else -> throw e
            }
        } finally {
            mutex.unlock()
        }
    }

}
