/*
 * Banner click callback that ignores the clicked banner and does nothing.
 */
package syromex

import com.kakao.logistics.domain.model.homebanner.HomeBanners

private object HomeBannerClickIgnorer : (HomeBanners.HomeBanner) -> Unit {
    override fun invoke(banner: HomeBanners.HomeBanner) { }
}
