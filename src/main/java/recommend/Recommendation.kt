/*
 * Groups suggestions for one product code and call id; each has a title and landing URL, with
 * optional product, image, sort and badge.
 */
package recommend

data class Recommendation(
  val productCode: String,
  val callId: String,
  val suggestions: List<Suggestion>
) {
  data class Suggestion(
    val title: String,
    val landingUrl: String,
    val productCode: String?,
    val productImageUrl: String?,
    val sort: Int?,
    val badge: BadgeType?
  )

  enum class BadgeType(val value: String, val contentDescription: String) {
    HOTDEAL("hotdeal", "특가"),
    COUPON("coupon", "쿠폰"),
    NEW("new", "신규"),
    EVENT("event", "이벤트")
  }
}
