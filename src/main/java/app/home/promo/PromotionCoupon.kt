/*
 * Holds one promotion coupon's banner, discount and link data; Parcelable, so it can travel in a
 * Bundle.
 */
package app.home.promo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PromotionCoupon(
    val id: Long,
    val productCode: String,
    val bannerMsg: String,
    val discountInfo: String,
    val discountRate: Int?,
    val originDiscountAmount: Double,
    val linkUrl: String?,
) : Parcelable
