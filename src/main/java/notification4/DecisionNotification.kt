/*
 * Carries a user id and a Variation; NotificationCenter routes this type.
 */
package notification4

import com.kakao.tiara.ab.config.Variation

data class DecisionNotification(
  val userId: String,
  val variation: Variation
)
