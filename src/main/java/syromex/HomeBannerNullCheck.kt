/*
 * A banner callback that ignores the banner it receives and only returns Unit.
 */
package syromex

import com.kakao.logistics.domain.model.homebanner.HomeBanners.HomeBanner

@Suppress("NOTHING_TO_INLINE")
internal object HomeBannerNullCheck : (HomeBanner) -> Unit {
    override inline operator fun invoke(banner: HomeBanner) = Unit
}
