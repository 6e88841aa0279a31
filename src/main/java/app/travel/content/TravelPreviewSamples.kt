package app.travel.content

import app.home.promo.TravelComponent
import kotlinx.collections.immutable.persistentListOf

/**
 * Sample big-banner content used only by the previews: no banners, so the preview shows the empty
 * section.
 */
internal val dummyTravelBigBanners = TravelComponent.Content.BigBanner(persistentListOf())

/**
 * Sample banner-and-notice content used only by the previews: empty banner and notice lists.
 */
internal val dummyTravelBannerNotice = TravelComponent.Content.BannerNotice(persistentListOf(), persistentListOf())
