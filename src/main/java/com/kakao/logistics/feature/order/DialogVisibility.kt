/*
 * Hidden-or-shown dialog state; only ShowDialog carries data, namely the order type and the two
 * origin flags.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.order.OrderType

sealed class DialogVisibility {
    data object HideDialog : DialogVisibility() {
        override fun toString(): String = "Hide"
    }

    // 에러 발샐에따라, 다이얼로그에 전달하기 위한 데이터
    data class ShowDialog(
        val orderType: OrderType,
        val isDeparture: Boolean,
        val isFromSearchHistory: Boolean,
    ) : DialogVisibility() {
        /**
         * Written out so logs print Show(...) rather than the default ShowDialog(...) form.
         */
        override fun toString(): String =
            "Show(orderType=$orderType, isDeparture=$isDeparture, isFromSearchHistory=$isFromSearchHistory)"
    }
}
