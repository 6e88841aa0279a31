package app.wheel.call

import com.kakao.wheel.domain.model.api.RemoteMessage
import kotlinx.coroutines.flow.FlowCollector

// Errors of the nearby destination flow are ignored.
internal class NearbyDestinationCatchNoop : suspend (FlowCollector<RemoteMessage.NearByDestination>, Throwable) -> Unit {
    /**
     * Neither emits nor rethrows, so an upstream error ends the flow without reaching collectors.
     */
    override suspend operator fun invoke(downstream: FlowCollector<RemoteMessage.NearByDestination>, error: Throwable) {
    }
}
