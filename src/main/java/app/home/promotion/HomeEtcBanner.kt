/*
 * Immutable banner record in which every field is required and non-null.
 */
package app.home.promotion

data class HomeEtcBanner(
  val id: Long,
  val title: String,
  val subTitle: String,
  val landingUrl: String,
  val imageUrl: String
)
