/*
 * Implements the temp order repository by calling the remote API for each operation and passing
 * each response to tryConvert, whose lambda maps the response into a domain model, usually via its
 * nested order field.
 */
package app.dradavex

import logistics.remote.api.TempOrderApi
import com.kakao.logistics.data.source.remote.model.temporder.TempOrderRequestDto
import com.kakao.logistics.domain.model.temporder.CancelReasons
import com.kakao.logistics.domain.model.temporder.TempOrder
import com.kakao.logistics.domain.model.temporder.toCancelReasons
import com.kakao.logistics.domain.model.temporder.toTempOrder
import repository3.TempOrderRepository

/**
 * dradaVexDataSource overrides a property declared by DradaVexConvertingRepository, while the
 * remote API stays private to this class.
 */
class TempOrderRepositoryImpl(
    private val tempOrderService: TempOrderApi,
    override val dradaVexDataSource: DradaVexDataSource,
) : TempOrderRepository, DradaVexConvertingRepository {

    override suspend fun cancelOrder(id: String, cancelReason: String): TempOrder {
        return tempOrderService.cancelOrder(id, cancelReason).tryConvert {
            it.order.toTempOrder()
        }
    }

    override suspend fun createOrder(tempOrderRequestDto: TempOrderRequestDto): TempOrder {
        return tempOrderService.createOrder(tempOrderRequestDto).tryConvert {
            it.order.toTempOrder()
        }
    }

    /**
     * Unlike the three order calls, this converts the whole response rather than a nested order
     * field.
     */
    override suspend fun getCancelReasons(): CancelReasons {
        return tempOrderService.getCancelReasons().tryConvert {
            it.toCancelReasons()
        }
    }

    override suspend fun getOrder(id: String): TempOrder {
        return tempOrderService.getOrder(id).tryConvert {
            it.order.toTempOrder()
        }
    }
}
