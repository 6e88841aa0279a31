/*
 * Fetches the travel home layout from the repository and turns each raw component, in ascending
 * display_order, into a TravelComponent for the screen. invoke matches the component's type string
 * against the companion constants, and each branch builds that type's Content. A branch that
 * decides the component should not appear returns from the forEach lambda, so nothing is added for
 * it and the loop moves on. The shared fields (margins, bottom line, id) are wrapped around the
 * content afterwards, and the collected list is frozen as an immutable list.
 */
package app.home2

import app.facade.TravelHomeRepository
import app.home.promo.TravelComponent
import app.home.promotion.PromotionEventBanner
import com.kakao.t.data.model.remote.toComponentProductItem
import com.kakao.t.data.model.remote.toEventBanner
import com.kakao.t.data.model.remote.toNotice
import com.kakao.t.data.model.remote.toPromotionEventBanner
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class TravelHomeComponentsUseCase(
    private val travelHomeRepository: TravelHomeRepository,
) {
    /**
     * Suspends while getComponents runs inside buildList; if that call throws, the exception
     * leaves invoke and no partial list is returned.
     */
    suspend operator fun invoke(): ImmutableList<TravelComponent> {
        return buildList {
            val components = travelHomeRepository.getComponents()
            // sortedBy is stable, so components with equal display_order keep repository order:
            // orders 2, 1, 2 for ids a, b, c give b, a, c.
            components.components.sortedBy { it.display_order }.forEach {
                // Any type not matched here hits the else branch and is dropped without a
                // placeholder.
                val content = when (it.type) {
                    TRAVEL_NOTICE -> {
                        // takeIf turns an empty list into null, so the elvis skips the component
                        // for both a null and an empty notice list.
                        val items = it.notices
                            ?.takeIf { it.isNotEmpty() }
                            ?.map { it.toNotice() }
                            ?.toImmutableList()
                            ?: return@forEach
                        TravelComponent.Content.Notice(noticeList = items)
                    }
                    TRAVEL_SMALL_BANNER -> {
                        // Same skip rule as the notice branch: a null or empty banner list
                        // produces no component.
                        val items = it.banners
                            ?.takeIf { it.isNotEmpty() }
                            ?.map { it.toPromotionEventBanner() }
                            ?.toImmutableList()
                            ?: return@forEach
                        TravelComponent.Content.SmallBanner(eventBanner = items)
                    }
                    // Kept when at least one of the two lists has items; a null list stays null
                    // and an empty one becomes an empty immutable list, so the content may hold
                    // one side only.
                    COM_BANNER_NOTI -> {
                        // 공지사항과 이벤트배너가 둘 다 없으면 공백 보여주지 않음
                        if (it.banners.isNullOrEmpty() && it.notices.isNullOrEmpty()) return@forEach
                        TravelComponent.Content.BannerNotice(
                            banners = it.banners?.map { it.toEventBanner() }?.toImmutableList(),
                            notices = it.notices?.map { it.toNotice() }?.toImmutableList(),
                        )
                    }
                    QUICK_SQUARE -> {
                        // sub_title falls back to an empty string while image_url, title and the
                        // landing fields are passed through unchanged.
                        val items = it.contents
                            ?.takeIf { it.isNotEmpty() }
                            ?.map { item ->
                                TravelComponent.Content.QuickSquare.Item(
                                    iconUrl = item.image_url,
                                    title = item.title,
                                    subTitle = item.sub_title ?: "",
                                    landingLink = item.landing_link,
                                    landingLinkType = item.landing_link_type
                                )
                            }
                            ?.toImmutableList()
                            ?: return@forEach
                        TravelComponent.Content.QuickSquare(
                            title = it.title ?: "",
                            items = items
                        )
                    }
                    LIST_VERTICAL -> {
                        // The badge map comes from the whole response and is the same one handed
                        // to every product list branch.
                        val items = it.contents
                            ?.takeIf { it.isNotEmpty() }
                            ?.map { item -> item.toComponentProductItem(badgeMap = components.badges) }
                            ?.toImmutableList()
                            ?: return@forEach
                        TravelComponent.Content.ProductList(
                            type = TravelComponent.Content.ProductList.ProductListType.VERTICAL,
                            title = it.title ?: "",
                            moreLink = it.landing_link,
                            moreLinkType = it.landing_link_type,
                            productList = items
                        )
                    }
                    // Carries no data from the raw component, so a CATALOG entry is always added.
                    CATALOG -> {
                        TravelComponent.Content.Catalog
                    }
                    LIST_TILE -> {
                        val items = it.contents
                            ?.takeIf { it.isNotEmpty() }
                            ?.map { item -> item.toComponentProductItem(badgeMap = components.badges) }
                            ?.toImmutableList()
                            ?: return@forEach
                        TravelComponent.Content.ProductList(
                            type = TravelComponent.Content.ProductList.ProductListType.TILE,
                            title = it.title ?: "",
                            moreLink = it.landing_link,
                            moreLinkType = it.landing_link_type,
                            productList = items,
                        )
                    }
                    // Unlike the other list-backed branches this one never skips: a null or empty
                    // banner list yields a single placeholder banner with id -1, so the big banner
                    // slot is always present.
                    TRAVEL_BIG_BANNER -> {
                        val banners = it.banners
                        val items = if (banners.isNullOrEmpty()) {
                            listOf(
                                // 배너가 없으면 placeholder 배너 하나를 넣음
                                PromotionEventBanner(
                                    id = -1,
                                    subTitle = null,
                                    bgColor = "#FFFFFF",
                                    imageUrl = "",
                                    landingUrl = "",
                                )
                            ).toImmutableList()
                        } else {
                            // Reached only when banners is non-null and non-empty, which lets it
                            // be used without a safe call.
                            banners.map { it.toPromotionEventBanner() }.toImmutableList()
                        }
                        TravelComponent.Content.BigBanner(eventBanner = items)
                    }
                    LIST_SWIPE -> {
                        val items = it.contents
                            ?.takeIf { it.isNotEmpty() }
                            ?.map { item -> item.toComponentProductItem(badgeMap = components.badges) }
                            ?.toImmutableList()
                            ?: return@forEach
                        // Text and color fields default to an empty string, but background_color
                        // is passed as-is and may be null.
                        TravelComponent.Content.ProductSwipe(
                            title = it.title ?: "",
                            titleColor = it.title_color ?: "",
                            subTitle = it.sub_title ?: "",
                            subTitleColor = it.sub_title_color ?: "",
                            bgImageUrl = it.image_url ?: "",
                            bgColor = it.background_color,
                            productList = items,
                        )
                    }
                    else -> return@forEach
                }
                // top_margin, bottom_margin and bottom_line default to false when the response
                // omits them.
                add(
                    TravelComponent(
                        topPadding = it.top_margin ?: false,
                        bottomPadding = it.bottom_margin ?: false,
                        bottomLine = it.bottom_line ?: false,
                        id = it.id,
                        content = content,
                    )
                )
            }
        }.toImmutableList()
    }

    /**
     * These strings are the only type values the when recognises; comparison is exact and
     * case-sensitive.
     */
    companion object {
        private const val TRAVEL_NOTICE = "TRAVEL_NOTICE"
        private const val TRAVEL_SMALL_BANNER = "TRAVEL_SMALL_BANNER"
        private const val COM_BANNER_NOTI = "COM_BANNER_NOTI"
        private const val QUICK_SQUARE = "QUICK_SQUARE"
        private const val LIST_VERTICAL = "LIST_VERTICAL"
        private const val CATALOG = "CATALOG"
        private const val LIST_TILE = "LIST_TILE"
        private const val TRAVEL_BIG_BANNER = "TRAVEL_BIG_BANNER"
        private const val LIST_SWIPE = "LIST_SWIPE"
    }
}
