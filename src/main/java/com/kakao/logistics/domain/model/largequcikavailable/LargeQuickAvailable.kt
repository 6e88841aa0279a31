/*
 * Domain model holding one non-null boolean result, which the DTO mapper fills in.
 */
package com.kakao.logistics.domain.model.largequcikavailable

data class LargeQuickAvailable(
    val result: Boolean
)
