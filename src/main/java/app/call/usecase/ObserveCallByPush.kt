/*
 * Turns incoming push messages into a stream of refreshed calls for one observed call. Pushes of
 * six call-related kinds are reduced to their call ids. For each id, both the observed call and
 * the pushed call are fetched again, and the pushed call is emitted only when the two share a root
 * call id. Consecutive equal results are dropped.
 */
package app.call.usecase

import app.call.repository.ConsignCallRepository
import app.call.repository.PushRepository2
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.mapper.toConsignCall
import com.kakao.consignment.domain.model.push.PushModel
import com.kakao.consignment.domain.model.wrapper.executeApiResult
import com.kakao.consignment.domain.model.wrapper.getOrNull
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull

/**
 * push가 오면 callId로 최신 콜 상태를 다시 조회한다.
 */
class ObserveCallByPush(
    private val pushMessageRepository: PushRepository2,
    private val callRepository: ConsignCallRepository
) {
    operator fun invoke(
        callId: String
    ): Flow<ConsignCall> = callIdsOf(pushMessageRepository.get())
        .mapNotNull {
            coroutineScope {
                val first = executeApiResult({ callRepository.getCall(callId).toConsignCall() }).getOrNull()
                // Both lookups run on every push, so the observed call is fetched again each time;
                // if either lookup gives no value, that push is skipped.
                val last = executeApiResult({ callRepository.getCall(it).toConsignCall() }).getOrNull()
                // 관찰 중인 콜과 같은 rootCallId에 속한 콜일 때만 내보낸다.
                if (first != null && last != null && first.rootCallId == last.rootCallId) {
                    last
                } else {
                    null
                }
            }
        }
        .distinctUntilChanged()

    private fun callIdsOf(flow: Flow<PushModel>): Flow<String> {
        return flow
            .filter {
                // Any other push kind, and any kept push whose callId is null, yields no id.
                it is PushModel.CallPush ||
                it is PushModel.DispatchStopPush ||
                it is PushModel.DispatchFailPush ||
                it is PushModel.AutoRetryPush ||
                it is PushModel.AddExpensePush ||
                it is PushModel.DeleteExpensePush
            }
            .mapNotNull { it.callId }
    }
}
