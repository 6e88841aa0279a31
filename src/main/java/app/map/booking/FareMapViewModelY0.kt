/*
 * Adapts a flow of search history lists into a flow of styled location lists. Each upstream list
 * becomes one emitted list in the same order, with each entry converted to a location and then
 * styled.
 */
package app.map.booking

import app.booking.model2.StyledLocation
import app.model3.toLocation
import app.model3.toStyledLocation
import com.kakao.t.library.searchhistory.SearchHistoryData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FareMapViewModelY0(private val source: Flow<List<SearchHistoryData>>) :
    Flow<List<StyledLocation>> {
    override suspend fun collect(collector: FlowCollector<List<StyledLocation>>) {
        // Collection is cold, so the source is collected only when this flow is collected.
        source.collect {
            collector.emit(
                it.map {
                    it.toLocation().toStyledLocation()
                }
            )
        }
    }
}
