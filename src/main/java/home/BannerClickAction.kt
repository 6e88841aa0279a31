/*
 * Binds one banner to a click handler, giving a no-argument callback that forwards that banner.
 */
package home

import com.kakao.rentcar.rental.domain.entity.EventBanner

private class BannerClickAction(
    private val onClick: (EventBanner) -> Unit,
    private val banner: EventBanner,
) : () -> Unit {
    override fun invoke() {
        onClick(banner)
    }
}
