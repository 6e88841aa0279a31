/*
 * Plain data for a home top promotion; only subTitle may be null.
 */
package app.home.promotion

data class HomeTopPromotion(
    val id: Long,
    val title: String,
    val subTitle: String?,
    val imageUrl: String,
    val landingUrl: String,
)
