/*
 * Holds filter choices: fuel types as strings, seat counts as integers, plus insurance types.
 */
package com.kakao.rentcar.rental.data.entity

data class InventoryCarListFilterOptionVO(
    val fuel_types: List<String>,
    val insurance_types: List<InsuranceTypeVO>,
    val seaters: List<Int>
)
