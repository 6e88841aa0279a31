/*
 * Single shared handler that receives an event banner and ignores it.
 */
package home

import com.kakao.rentcar.rental.domain.entity.EventBanner

internal data object EmptyEventBannerAction : (EventBanner) -> Unit {
    override fun invoke(it: EventBanner) {}
}
