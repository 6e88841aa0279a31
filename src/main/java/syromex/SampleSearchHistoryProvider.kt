/*
 * Builds a fixed sample search history entry for an origin of place type at coordinates 10, 10. It
 * has placeholder address and contact fields and is not marked as the current location.
 */
package syromex

import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.t.library.core.model.LatLng

private object SampleSearchHistoryProvider : () -> LogisticsSearchHistory {
    /**
     * A new entry, including its nested AddressInfo, is constructed on every call.
     */
    override fun invoke(): LogisticsSearchHistory =
        LogisticsSearchHistory(
            target = LogisticsSearchHistory.Target.ORIGIN,
            type = LogisticsSearchHistory.Type.PLACE,
            location = LatLng(10.0, 10.0),
            addressInfo =
                LogisticsSearchHistory.AddressInfo(
                    displayName = "origin name2",
                    address = "address2",
                    detailAddress = "detail address2",
                    name = "이름2",
                    phoneNumber = "01022224444",
                ),
            isCurrentLocation = false,
        )
}
