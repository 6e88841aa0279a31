/*
 * Banner data where videoUrl, title and subTitle are optional and default to null.
 */
package app.home.promotion

data class HomeEventBanner (
  val id: Long,
  val imageUrl: String,
  val landingUrl: String,
  val bgColor: String,
  val videoUrl: String? = null,
  val title: String? = null,
  val subTitle: String? = null
)
