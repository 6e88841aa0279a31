/*
 * Says whether to show the scene for a delivery type, with an optional item, or to hide it.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.domain.model.item.Item
import orderform.DeliveryType

sealed class SceneTransition {
    data class Show(
        val targetScene: DeliveryType,
        val item: Item?,
    ) : SceneTransition()

    data object Hide : SceneTransition()
}
