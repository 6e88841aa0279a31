/*
 * Bundles four banner lists with two single items, newOpenBanner and homeTopPromotion, either of
 * which may be null.
 */
package app.home.promotion

data class HomeAggregationBanners(
  val eventBanners: List<HomeEventBanner>,
  val newOpenBanner: HomeNewOpenBanner?,
  val productionItemBanners: List<HomeProductionItemBanner>,
  val etcBanners: List<HomeEtcBanner>,
  val homeTopPromotion: HomeTopPromotion?
)
