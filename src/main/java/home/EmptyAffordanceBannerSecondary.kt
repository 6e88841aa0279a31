/*
 * Single shared secondary handler for affordance banners that does nothing.
 */
package home

import com.kakao.rentcar.rental.domain.entity.Home

internal data object EmptyAffordanceBannerSecondary : (Home.AffordanceBanner) -> Unit {
    override fun invoke(it: Home.AffordanceBanner) {}
}
