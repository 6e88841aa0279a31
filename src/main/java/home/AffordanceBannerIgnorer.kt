/*
 * Accepts a Home.AffordanceBanner and ignores it, so invoking it has no effect.
 */
package home

import com.kakao.rentcar.rental.domain.entity.Home

private object AffordanceBannerIgnorer : (Home.AffordanceBanner) -> Unit {
    override fun invoke(affordanceBanner: Home.AffordanceBanner) = Unit
}
