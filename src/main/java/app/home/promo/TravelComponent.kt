/*
 * Describes a travel home screen as a list of components, each with three spacing flags, an id and
 * one Content variant from a closed set of section kinds: catalog, banners, notices, quick links
 * and product lists. Because Content is sealed, a when over it can cover every variant without an
 * else branch. START_COMPONENT_SET gives a starting list that holds only the catalog section.
 */
package app.home.promo

import app.home.promotion.PromotionEventBanner
import com.kakao.t.data.model.remote.EventBanner
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * All three layout flags default to false, so a caller only has to supply id and content.
 */
data class TravelComponent(
    val topPadding: Boolean = false,
    val bottomPadding: Boolean = false,
    val bottomLine: Boolean = false,
    val id: Long,
    val content: Content
) {
    companion object {
        /**
         * A single entry with id 0 and default flags, exposed as an immutable list.
         */
        val START_COMPONENT_SET = listOf(TravelComponent(
            id = 0,
            content = Content.Catalog
        )).toImmutableList()
    }

    sealed class Content {

        data object Catalog : Content()

        data class BigBanner(val eventBanner: ImmutableList<PromotionEventBanner>) : Content()

        data class SmallBanner(val eventBanner: ImmutableList<PromotionEventBanner>) : Content()

        data class QuickSquare(val title: String, val items: ImmutableList<Item>) : Content() {
            /**
             * Only the two landing fields are nullable, so an item can exist without a link.
             */
            data class Item(
                val iconUrl: String,
                val title: String,
                val subTitle: String,
                val landingLink: String?,
                val landingLinkType: String?
            )
        }

        data class ProductSwipe(
            val title: String,
            val titleColor: String,
            val subTitle: String,
            val subTitleColor: String,
            val bgImageUrl: String,
            val bgColor: String?,
            val productList: ImmutableList<ComponentProductItem>,
        ) : Content()

        // The nested class shadows the remote Notice model, so the model is written out in full here.
        data class Notice(val noticeList: ImmutableList<com.kakao.t.data.model.remote.Notice>) : Content()

        /**
         * Both lists are nullable, so a section may carry banners, notices, both or neither.
         */
        data class BannerNotice(
            val banners: ImmutableList<EventBanner>?,
            val notices: ImmutableList<com.kakao.t.data.model.remote.Notice>?
        ) : Content()

        data class ProductList(
            val type: ProductListType,
            val title: String,
            val moreLink: String?,
            val moreLinkType: String?,
            val productList: ImmutableList<ComponentProductItem>
        ) : Content() {
            enum class ProductListType {
                TILE,
                VERTICAL
            }
        }
    }
}
