package app.wheel.call

import com.kakao.wheel.domain.model.api.RemoteMessage
import kotlinx.coroutines.flow.FlowCollector

// Errors of the nearby destination flow are ignored.
internal class NearbyDestinationCatch : suspend (FlowCollector<RemoteMessage.NearByDestination>, Throwable) -> Unit {
    /**
     * Emits nothing and does not rethrow; the error is dropped and collection ends quietly.
     */
    override suspend operator fun invoke(downstream: FlowCollector<RemoteMessage.NearByDestination>, error: Throwable) {
    }
}
