/*
 * Narrows a car's insurance types and fares to a requested set of insurance types, comparing codes
 * through the imported contains helper; an empty filter list applies no narrowing.
 */
package app.carlist

import app.rental.launch.contains
import com.kakao.rentcar.rental.domain.entity.InsuranceType
import com.kakao.rentcar.rental.domain.entity.Inventory

fun Inventory.Car.getFilteredInsuranceTypes(
    filterInsuranceTypes: List<InsuranceType> = emptyList()
): List<InsuranceType> {
    return if (filterInsuranceTypes.isEmpty()) {
        hasInsuranceTypes
    } else {
        val filterInsuranceCodes = filterInsuranceTypes.map { it.code }.toSet()
        // The car's own insurance type order is kept.
        hasInsuranceTypes.filter { filterInsuranceCodes.contains(it.code, true) }
    }
}

fun Inventory.Car.getMinFareByInsuranceTypes(
    filterInsuranceTypes: List<InsuranceType> = emptyList()
): Inventory.Car.Fare {
    return if (filterInsuranceTypes.isEmpty()) {
        fares.minBy { it.minFare }
    } else {
        val filterInsuranceCodes = filterInsuranceTypes.map { it.code }.toSet()
        // minBy throws NoSuchElementException when no fare's insurance code matches the filter, so
        // at least one matching fare is required.
        fares
            .filter { filterInsuranceCodes.contains(it.insuranceType.code, true) }
            .minBy { it.minFare }
    }
}
