package app.wheel.call

import com.kakao.wheel.domain.model.push.PushModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Wraps the upstream flow and passes on only its PushModel values.
class PushFilteredFlow(
    private val upstream: Flow<Any>,
) : Flow<PushModel> {
    override suspend fun collect(collector: FlowCollector<PushModel>) {
        // Each collect starts its own upstream collection, wrapping the given collector in a
        // filter.
        upstream.collect(PushFilterCollector(collector))
    }
}
