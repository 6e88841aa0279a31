/*
 * Single shared event banner click handler that performs no action.
 */
package home

import com.kakao.rentcar.rental.domain.entity.EventBanner

internal data object EmptyEventBannerClick : (EventBanner) -> Unit {
    override fun invoke(it: EventBanner) {}
}
