/*
 * Plain data for one home-tab event banner; only title and subTitle may be null.
 */
package app.home.promotion

data class HomeTabEventBanner(
    val id: Long,
    val imageUrl: String,
    val landingUrl: String,
    val bgColor: String,
    val title: String? = null,
    val subTitle: String? = null,
)
