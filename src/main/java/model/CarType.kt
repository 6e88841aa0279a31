package model

import com.kakao.logistics.domain.model.order.LargeProductFleet

/**
 * A large-product vehicle shown in the large product info dialog.
 */
data class CarType(
    val fleet: LargeProductFleet
) {
    val nameResId: Int get() = fleet.nameResId
}
