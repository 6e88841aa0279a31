/*
 * Pairs a fare title with a Long price, and converts DTOs to it one at a time or as a list.
 */
package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.EstimatedFareDto
import java.io.Serializable

data class EstimatedFare(
    val title: String,
    val price: Long,
) : Serializable

fun EstimatedFareDto.toEstimatedFare(): EstimatedFare {
    return EstimatedFare(
        title = title,
        price = price,
    )
}

/**
 * Keeps input order and size; an empty list gives an empty list.
 */
fun List<EstimatedFareDto>.toEstimatedFares(): List<EstimatedFare> {
    return this.map {
        it.toEstimatedFare()
    }
}
