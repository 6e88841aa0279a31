/*
 * Single shared handler for a preview explore and car model; does nothing.
 */
package home

import com.kakao.rentcar.rental.domain.entity.Explore

internal data object EmptyPreviewModelClick : (Explore, Explore.CarModel) -> Unit {
    override fun invoke(explore: Explore, model: Explore.CarModel) {}
}
