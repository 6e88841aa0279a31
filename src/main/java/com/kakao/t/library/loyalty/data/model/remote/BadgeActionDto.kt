/*
 * Data holder for one remote badge action; fields are snake_case, and only the nullable fields may
 * be absent, while ids, codes, count, product_type and progress_rate are required.
 */
package com.kakao.t.library.loyalty.data.model.remote

internal data class BadgeActionDto(
    val accumulated_distance: Int?,
    val action_code: String,
    val action_id: Int,
    val amount: Int?,
    val badge_id: Int,
    val count: Int,
    val hour_from: String?,
    val hour_to: String?,
    val perform_count: Int?,
    val product_type: String,
    val progress: Int?,
    val progress_rate: Double,
    val title: String,
    val type: String,
    val visited_product: String?,
)
