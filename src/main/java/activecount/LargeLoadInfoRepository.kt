/*
 * Synchronous lookups of large-product info: one entry per fleet, or the full list.
 */
package activecount

import com.kakao.logistics.domain.model.itemdetail.LargeProductInfo
import com.kakao.logistics.domain.model.order.LargeProductFleet

interface LargeLoadInfoRepository {
    fun getLargeLoadInfo(fleet: LargeProductFleet): LargeProductInfo
    fun getLargeLoadInfoList(): List<LargeProductInfo>
}
