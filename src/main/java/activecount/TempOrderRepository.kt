/*
 * Suspending temporary-order calls: cancel reasons, create, fetch by id, and cancel with a reason
 * string, each returning a nullable result that callers must handle.
 */
package activecount

import com.kakao.logistics.data.source.remote.model.temporder.TempOrderRequestDto
import com.kakao.logistics.domain.model.temporder.CancelReasons
import com.kakao.logistics.domain.model.temporder.TempOrder

interface TempOrderRepository {
    suspend fun getCancelReasons(): CancelReasons?

    suspend fun createOrder(tempOrderRequestDto: TempOrderRequestDto): TempOrder?

    suspend fun getOrder(id: String): TempOrder?

    suspend fun cancelOrder(id: String, cancelReason: String): TempOrder?
}
