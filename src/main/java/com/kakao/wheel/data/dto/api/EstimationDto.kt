/*
 * Describes one service item's estimate; only the id and two flags are non-null.
 */
package com.kakao.wheel.data.dto.api

data class EstimationDto(
    val service_item_id :Int,
    val display_type :String ?,
    val service_type :String ?,
    val payment_type :String ?,
    val sub_title :String ?,
    val is_active :Boolean,
    val inactive_reasons :List<String> ?,
    val biz_possible :Boolean,
    val fare_info : FareInfoDto ?,
    val vertical_item_id :Int ?
)
