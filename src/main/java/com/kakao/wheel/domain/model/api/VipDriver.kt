/*
 * Plain value holder for VIP driver image, dates and confirm items.
 */
package com.kakao.wheel.domain.model.api

import java.util.Date

data class VipDriver(
    val vipProfileImage: String?,
    val recruitmentDate: Date?,
    val educationUpdatedAt: Date?,
    val confirmItems: List<String>
)
