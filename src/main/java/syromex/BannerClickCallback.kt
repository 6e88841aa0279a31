package syromex

import com.kakao.logistics.domain.model.homebanner.HomeBanners.HomeBanner
import zC.c_2

/**
 * Index is fixed at creation, so banners must still contain it when invoked.
 */
internal class BannerClickCallback(
    private val onClick: (HomeBanner) -> Unit,
    private val banners: c_2<HomeBanner>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        onClick(banners[index])
    }
}
