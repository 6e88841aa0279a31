/*
 * Immutable value pairing a vertical code, an integer item id and a demand type.
 */
package com.kakao.t.library.biz.data.model

data class BizItem(
    val verticalCode: String,
    val verticalItemId: Int,
    val demand_type: String
)
