/*
 * Carries one promotion link with its id, its title and a title-use flag.
 */
package app.banner

data class PromotionUrl(
    val id: String,
    val title: String,
    val promotionUrl: String,
    val useTitle: Boolean,
)
