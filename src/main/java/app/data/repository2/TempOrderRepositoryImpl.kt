/*
 * Forwards each order call unchanged to the remote data source and returns its result as is. No
 * mapping, caching or error handling happens here, so exceptions and results from the source reach
 * callers directly.
 */
package app.data.repository2

import com.kakao.logistics.data.source.remote.model.temporder.TempOrderRequestDto
import com.kakao.logistics.domain.model.temporder.CancelReasons
import com.kakao.logistics.domain.model.temporder.TempOrder
import repository3.TempOrderRepository as TempOrderRemoteDataSource
import activecount.TempOrderRepository

/**
 * 주문과 연관된 API 기능들
 */
class TempOrderRepositoryImpl(
    private val tempOrderRemoteDataSource: TempOrderRemoteDataSource,
) : TempOrderRepository {
    override suspend fun createOrder(tempOrderRequestDto: TempOrderRequestDto): TempOrder {
        return tempOrderRemoteDataSource.createOrder(tempOrderRequestDto)
    }

    /**
     * The result may be null, passed through from the data source.
     */
    override suspend fun getOrder(id: String): TempOrder? = tempOrderRemoteDataSource.getOrder(id)

    override suspend fun getCancelReasons(): CancelReasons = tempOrderRemoteDataSource.getCancelReasons()

    override suspend fun cancelOrder(
        id: String,
        cancelReason: String
    ): TempOrder = tempOrderRemoteDataSource.cancelOrder(id, cancelReason)

}
