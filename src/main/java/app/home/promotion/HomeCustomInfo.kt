/*
 * Holds title texts and a flag; imageUrl, landingUrl and recallId default to null when omitted.
 */
package app.home.promotion

data class HomeCustomInfo(
  val title: String,
  val subTitle: String,
  val imageUrl: String? = null,
  val landingUrl: String? = null,
  val bottomTitleText: String,
  val isCustomInfo: Boolean,
  val recallId: Int? = null
)
