/*
 * Single shared handler for an explore and car model pair; does nothing.
 */
package home

import com.kakao.rentcar.rental.domain.entity.Explore

internal data object EmptyExploreModelClick : (Explore, Explore.CarModel) -> Unit {
    override fun invoke(explore: Explore, model: Explore.CarModel) {}
}
