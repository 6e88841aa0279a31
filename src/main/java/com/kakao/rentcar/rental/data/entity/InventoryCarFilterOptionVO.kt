/*
 * Wraps a single list of insurance types as a filter option value.
 */
package com.kakao.rentcar.rental.data.entity

data class InventoryCarFilterOptionVO (
    val insurance_types: List<InsuranceTypeVO>
)
