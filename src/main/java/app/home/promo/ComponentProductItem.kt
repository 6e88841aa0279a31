/*
 * Holds the display data for one product item: image, title, optional description, original and
 * discounted prices, discount percent, their colors, badges, an optional day counter and an
 * optional landing link.
 */
package app.home.promo

import kotlinx.collections.immutable.ImmutableList

data class ComponentProductItem(
    val bgColor: String?,
    val imageUrl: String,
    val title: String,
    val titleColor: String,
    val description: String?,
    val descriptionColor: String?,
    val originPrice: Long?,
    val originPriceColor: String?,
    val discountPercent: Int?,
    val discountPercentColor: String?,
    val discountPrice: Long,
    val discountPriceColor: String,
    val badgeUrlList: ImmutableList<String>?,
    val dDay: DDay?,
    val landingLink: String?,
    val landingLinkType: String?,
) {
    data class DDay(
        val day: Int,
        val textColor: String,
        val bgColor: String,
    ) {
        /**
         * Formats the day counter: 0 gives "D-Day", 3 gives "D+3", and -5 gives "D-5" because the
         * minus sign comes from the number itself.
         */
        fun dDayString(): String {
            return when {
                day == 0 -> "D-Day"
                day > 0 -> "D+$day"
                else -> "D$day"
            }
        }
    }
}
