/*
 * Maps a pass user response to PassUserInfo, renaming autopayCardKey and valid and nesting
 * payment_method's display name and image.
 */
package app.garrivex.mapper

import pass.dto.PassUserInfoResp
import parking7.PassUserInfo

fun PassUserInfoResp.toDomain(): PassUserInfo = PassUserInfo(
    id = id,
    carId = carId,
    cardKey = autopayCardKey,
    isValid = valid,
    payment = PassUserInfo.PassUserInfoPayment(payment_method.displayName, payment_method.image_url),
    paymentMethodType = paymentMethodType,
)
