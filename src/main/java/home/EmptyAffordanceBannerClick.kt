/*
 * Single shared handler that accepts an affordance banner and ignores it.
 */
package home

import com.kakao.rentcar.rental.domain.entity.Home

internal data object EmptyAffordanceBannerClick : (Home.AffordanceBanner) -> Unit {
    override fun invoke(it: Home.AffordanceBanner) {}
}
