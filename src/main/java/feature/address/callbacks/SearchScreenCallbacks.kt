/*
 * Groups the search screen's event handlers as function properties; departure, destination and
 * current-location actions each receive the LogisticsSearchHistory entry involved.
 */
package feature.address.callbacks

import android.graphics.Rect
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory

interface SearchScreenCallbacks {

    val onShow: () -> Unit

    val onRefreshButtonGloballyPositioned: (rect: Rect) -> Unit

    val onDepartureClick: (LogisticsSearchHistory) -> Unit

    val onDestinationClick: (LogisticsSearchHistory) -> Unit

    val updateMapPadding: (bottom: Int) -> Unit

    val onCurrentLocationButtonClick: (LogisticsSearchHistory) -> Unit

    val onBackButtonClick: () -> Unit
}
