/*
 * Banner record whose id, image, landing URL and both titles are all required and non-null.
 */
package app.home.promotion

data class HomeProductionItemBanner(
  val id: Long,
  val imageUrl: String,
  val landingUrl: String,
  val title: String,
  val subTitle: String
)
