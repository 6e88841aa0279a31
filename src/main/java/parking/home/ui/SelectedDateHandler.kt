/*
 * Handles a picked date by caching it under the filter's selected type and then updating the view
 * model's filter state, marked as coming from the sheet.
 */
package parking.home.ui

import androidx.compose.runtime.State
import app.parking.ui.ObreZa2
import java.time.ZonedDateTime
import obreza.ObreZaCache

/**
 * 날짜 선택 핸들러
 */
internal class SelectedDateHandler(
    private val viewModel: ParkingDeepLinkViewModel,
    private val filterState: State<ObreZa2>,
) : (ZonedDateTime) -> Unit {
    /**
     * filterState.value is read on each call, so the cache key is the type selected at that
     * moment, not at construction.
     */
    override fun invoke(selectedDate: ZonedDateTime) {
        // 선택된 날짜를 캐시에 저장
        ObreZaCache.cachedSelectedDate(filterState.value.filter.selectedType.type, selectedDate)
        viewModel.updateFilterState(
            selected = selectedDate,
            fromSheet = true
        )
    }
}
