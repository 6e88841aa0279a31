/*
 * Converts lists of promotion event banners and home event banners into the shared home-tab banner
 * model, producing one output per input in the same order.
 */
package app.home.promotion

/**
 * [app.home.promotion.PromotionEventBanner], [app.home.promotion.HomeEventBanner] 목록을
 * [app.home.promotion.HomeTabEventBanner] 목록으로 변환.
 */
@JvmName("EventBannerToHomeTabEventBanners")
fun List<PromotionEventBanner>.toHomeTabEventBanners(): List<HomeTabEventBanner> =
    map {
        // A null imageUrl becomes an empty string; titleColor, subTitleColor, imgLinkUrlType and
        // videoUrl are dropped.
        HomeTabEventBanner(
            id = it.id,
            imageUrl = it.imageUrl.orEmpty(),
            landingUrl = it.landingUrl,
            bgColor = it.bgColor,
            title = it.title,
            subTitle = it.subTitle,
        )
    }

/**
 * Both extensions erase to the same JVM signature on List, so distinct JvmNames avoid a clash.
 */
@JvmName("HomeEventBannerToHomeTabEventBanners")
fun List<HomeEventBanner>.toHomeTabEventBanners(): List<HomeTabEventBanner> =
    map {
        // Unlike the other mapper, imageUrl is passed through without orEmpty.
        HomeTabEventBanner(
            id = it.id,
            imageUrl = it.imageUrl,
            landingUrl = it.landingUrl,
            bgColor = it.bgColor,
            title = it.title,
            subTitle = it.subTitle,
        )
    }
