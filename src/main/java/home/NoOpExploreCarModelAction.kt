/*
 * Accepts an Explore and one of its car models and ignores both when invoked.
 */
package home

import com.kakao.rentcar.rental.domain.entity.Explore

private object NoOpExploreCarModelAction :
    (Explore, Explore.CarModel) -> Unit {

    override fun invoke(
        explore: Explore,
        carModel: Explore.CarModel
    ) {
        // NoOp
    }
}
