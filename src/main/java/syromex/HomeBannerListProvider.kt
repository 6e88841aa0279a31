/*
 * Supplies a persistent list with one sample banner. Its only non-null field is a fixed Korean
 * text that contains ** markers, and every other constructor argument is null.
 */
package syromex

import com.kakao.logistics.domain.model.homebanner.HomeBanners

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

private object HomeBannerListProvider : () -> PersistentList<HomeBanners.HomeBanner> {
    override fun invoke(): PersistentList<HomeBanners.HomeBanner> =
        persistentListOf(
            HomeBanners.HomeBanner(
                null,
                "큰 짐 이동 할 때 **3,500원~**",
                null,
                null,
                null,
                null,
            ),
        )
}
