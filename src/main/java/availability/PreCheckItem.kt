package availability

import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory

/**
 * Carries an order type, a departure flag, optional search history, the order types that can be
 * chosen, and a flag for whether it came from the recent list.
 */
data class PreCheckItem(
    val orderType: OrderType,
    val isDeparture: Boolean,
    val logisticsSearchHistory: LogisticsSearchHistory?,
    val availableOrderTypeList: List<OrderType>,
    val isFromRecentList: Boolean
)
