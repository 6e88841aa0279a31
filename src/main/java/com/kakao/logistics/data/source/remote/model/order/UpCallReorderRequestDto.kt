/*
 * Carries one required, non-null Int, up_call_amount, with no range check here.
 */
package com.kakao.logistics.data.source.remote.model.order

data class UpCallReorderRequestDto(
    val up_call_amount: Int
)
