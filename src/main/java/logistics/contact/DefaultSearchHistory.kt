/*
 * Supplies one fixed placeholder LogisticsSearchHistory: an origin place at coordinates 10.0, 10.0
 * with sample address and contact text.
 */
package logistics.contact

import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.t.library.core.model.LatLng

/**
 * 기본 LogisticsSearchHistory
 * 실제 데이터와 무관한 더미 데이터
 */
internal object DefaultSearchHistory : () -> LogisticsSearchHistory {
    /**
     * Being a () -> LogisticsSearchHistory, the object can be passed to lazy directly, and each
     * invoke builds a new instance.
     */
    override fun invoke(): LogisticsSearchHistory =
        LogisticsSearchHistory(
            LogisticsSearchHistory.Target.ORIGIN,
            LogisticsSearchHistory.Type.PLACE,
            LatLng(10.0, 10.0),
            LogisticsSearchHistory.AddressInfo(
                "Display name",
                "address address",
                "detail address",
                "이름",
                "01022224444",
            ),
            false,
        )
}
