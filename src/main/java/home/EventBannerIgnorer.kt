/*
 * Accepts an EventBanner and ignores it, so invoking it has no effect.
 */
package home

import com.kakao.rentcar.rental.domain.entity.EventBanner

private object EventBannerIgnorer : (EventBanner) -> Unit {
    override fun invoke(eventBanner: EventBanner) = Unit
}
