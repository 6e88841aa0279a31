/*
 * Holds car selection log fields: pickup coordinates, optional pickup and dropoff time strings,
 * and model and segment counts.
 */
package com.kakao.rentcar.data.entity

data class CarSelectionLogDTO(
    val pickup_lat:  Double,
    val pickup_lng:  Double,
    val pickup_datetime : String?,
    val dropoff_datetime : String?,
    val car_model_id :Long,
    val car_model_count :Long,
    val car_segment_code :String,
    val segment_car_count :Long,

    )
