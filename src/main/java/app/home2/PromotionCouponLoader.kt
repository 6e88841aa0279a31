/*
 * Builds a coupon suggestion from the promotion coupons, pairing each with the first category that
 * matches its product code. Coupons with no matching category are dropped, and only the first
 * coupon that could be built is returned. The current user's id is attached to each coupon for
 * event tracking.
 */
package app.home2

import app.category.CategoryRepository
import app.facade.PromotionBannerRepository
import app.prefs.LocalCache
import app.res2.DrawableResources
import suggestion.SuggestionState

class PromotionCouponLoader(
  private val homeRepository: PromotionBannerRepository,
  private val catalogRepository: CategoryRepository,
  private val localCache: LocalCache,
) {

  suspend operator fun invoke(): SuggestionState? {
    val couponList = mutableListOf<SuggestionState.Coupon>()
    homeRepository.getPromotionCoupons().forEach { data ->
      val wrapper =
        catalogRepository
          .filterCategoryByCode(data.productCode)
          .orEmpty()
          .firstOrNull()
          ?.let { domainCategory ->
            val userId = localCache.user?.id.orEmpty()
            // The user id falls back to empty text when no user is cached, and the discount
            // numbers are turned into strings for the custom properties.
            SuggestionState.Coupon(
              iconResId = DrawableResources.coupon_ver3_alpha,
              title = data.bannerMsg,
              prefixMessage = domainCategory.displayCategoryName,
              postfixMessage = data.discountInfo,
              theme = SuggestionState.SuggestionKind.COUPON,
              eventMetas = mapOf("id" to userId),
              customProps =
                mapOf(
                  "product_code" to data.productCode,
                  "discount_rate" to data.discountRate.toString(),
                  "discount_amount" to data.originDiscountAmount.toString(),
                ),
              displayCategory = domainCategory,
              linkUrl = data.linkUrl,
            )
          }
      wrapper?.let { couponList.add(it) }
    }
    // Null when the repository returns no coupons or no product code matches a category.
    return couponList.firstOrNull()
  }
}
