/*
 * Binds a click handler to one banner slot. Invoking it passes banners[index] to onClick, and an
 * out-of-range index throws only at that moment.
 */
package syromex

import com.kakao.logistics.domain.model.homebanner.HomeBanners.HomeBanner
import kotlinx.collections.immutable.ImmutableList

internal class BannerClickCallback(
    private val onClick: (HomeBanner) -> Unit,
    private val banners: ImmutableList<HomeBanner>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        onClick(banners[index])
    }
}
