/*
 * Minimal banner record holding only an id, a title and a landing URL.
 */
package app.home.promotion

data class HomeNewOpenBanner(
  val id: Long,
  val title: String,
  val landingUrl: String
)
