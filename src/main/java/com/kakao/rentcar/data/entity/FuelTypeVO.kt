/*
 * Lists vehicle fuel kinds and maps each one to its same-named domain FuelType.
 */
package com.kakao.rentcar.data.entity

import com.kakao.rentcar.domain.entity.FuelType

/**
 * 차량 연료 종류
 */
enum class FuelTypeVO {
    GASOLINE, DIESEL, LPG, HYBRID, EV;

    /**
     * The when has no else branch, so a new constant needs its own mapping.
     */
    fun toFuelType() = when (this) {
        GASOLINE -> FuelType.GASOLINE
        DIESEL   -> FuelType.DIESEL
        LPG      -> FuelType.LPG
        HYBRID   -> FuelType.HYBRID
        EV       -> FuelType.EV
    }
}
