/*
 * Data holder for one navigation transaction: ids, status, route totals, options, destination,
 * waypoints and call points, with every field nullable.
 */
package com.kakao.navi.model

/**
 * Because call_data is an Array, the generated equals and hashCode compare it by reference, while
 * waypoints, a List, compares by contents.
 */
data class Transaction(
    val trans_id: String?,
    val status: String?,
    val prev_id: String?,
    val group_ext_id: String?,
    val use_reason: String?,
    val dr_key: String?,
    val sum_result: Boolean?,
    val total_distance: Int?,
    val total_time: Int?,
    val total_cost: Int?,
    val rp_option: Int?,
    val hi_pass: Boolean?,
    val car_type: Int?,
    val destination: LocationItem?,
    val waypoints: List<LocationItem>?,
    val call_data: Array<PointItem>?
)
