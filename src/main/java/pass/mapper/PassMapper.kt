/*
 * Copies a register-pass response into the domain RegisterPass, field by field under the same
 * names.
 */
package pass.mapper

import pass.dto.RegisterPassResp
import parking7.RegisterPass

fun RegisterPassResp.toDomain(): RegisterPass = RegisterPass(
    id = id,
    autopayCardKey = autopayCardKey,
    paymentMethodType = paymentMethodType,
    carId = carId,
    licenseNumber = licenseNumber,
    deviceUuid = deviceUuid,
)
