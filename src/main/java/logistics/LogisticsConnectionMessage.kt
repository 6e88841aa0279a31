/*
 * Logistics payload model; the JSON key order_id maps to orderId, and title and message may be
 * absent.
 */
package logistics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LogisticsConnectionMessage(
  val event: LogisticsConnectionMessageEventType,
  @SerialName("order_id")
  val orderId: String,
  val title: String? = null,
  val message: String? = null,
)
