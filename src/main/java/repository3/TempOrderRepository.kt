/*
 * Declares suspending temp-order calls; only getOrder may return null, while createOrder,
 * getCancelReasons and cancelOrder return non-null values.
 */
package repository3

import com.kakao.logistics.data.source.remote.model.temporder.TempOrderRequestDto
import com.kakao.logistics.domain.model.temporder.CancelReasons
import com.kakao.logistics.domain.model.temporder.TempOrder

interface TempOrderRepository {

    suspend fun getOrder(id: String): TempOrder?

    suspend fun createOrder(requestBody: TempOrderRequestDto): TempOrder

    suspend fun getCancelReasons(): CancelReasons

    /**
     * The cancel reason is passed as a plain String, not as a CancelReasons value.
     */
    suspend fun cancelOrder(id: String, cancelReason: String): TempOrder
}
