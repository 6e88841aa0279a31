/*
 * Maps the SMS verification response to the domain model, copying only the duration.
 */
package app.facade

import app.home.promo.SmsVerification
import com.kakao.t.data.model.remote.SmsVerificationDto

fun SmsVerificationDto.toSmsVerification(): SmsVerification {
  return SmsVerification(
    duration = duration
  )
}
