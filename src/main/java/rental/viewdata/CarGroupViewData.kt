/*
 * Wraps a car model for display and takes its shown fare, tags and original fare from one fare,
 * picked once at construction according to the selected insurance filters.
 */
package rental.viewdata

import app.rental.launch.contains
import com.kakao.rentcar.rental.domain.entity.InsuranceType
import com.kakao.rentcar.rental.domain.entity.Inventory

data class CarGroupViewData(
    val carModel: Inventory.CarModel,
    val selectedInsuranceFilters: Set<InsuranceType>,
) : ViewData() {

    /**
     * The fare list must be non-empty, because minBy throws on an empty list.
     */
    val minFareInfo: Inventory.CarModel.Fare = carModel.fares.selectMinFare(selectedInsuranceFilters)
    val tags: List<Inventory.CarModel.Tag>? = minFareInfo.tags
    val minFare: Long = minFareInfo.minFare
    val originMinFare: Long? = minFareInfo.originMinFare

    private fun List<Inventory.CarModel.Fare>.selectMinFare(insuranceTypes: Set<InsuranceType>): Inventory.CarModel.Fare {
        // 보험료 미선택된 경우 가격순 최저가 선택
        if (insuranceTypes.isEmpty()) {
            return this.minBy { fare -> fare.minFare }
        }
        // 보험료 선택된 경우 선택된 보험 중 최저가 선택 (해당 보험이 없으면 전체 중 최저가)
        val filterInsurances = insuranceTypes.map { it.code }.toSet()
        // Example: fares X at 50000 and Y at 40000; filter {X} picks 50000, while filter {Z}
        // matches nothing and falls back to 40000.
        return this.filter { fare ->
            filterInsurances.contains(fare.insuranceType.code, ignoreCase = true)
        }.ifEmpty { this }.minBy { fare -> fare.minFare }
    }
}
