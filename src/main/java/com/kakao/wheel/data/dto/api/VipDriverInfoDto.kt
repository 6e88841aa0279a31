/*
 * Holds an optional profile image string, two nullable java.util.Date values and an optional
 * confirm_items string list.
 */
package com.kakao.wheel.data.dto.api

import java.util.Date

data class VipDriverInfoDto(
    val vip_profile_image: String?,
    val recruitment_date: Date?,
    val education_updated_at: Date?,
    val confirm_items: List<String>?
)
