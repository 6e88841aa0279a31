/*
 * Converts the user-info response into UserInfo, defaulting missing prices and report distance to
 * zero.
 */
package app.charging.mapper

import app.electro2.UserInfoResp
import charging.UserGroup
import charging.UserInfo

fun UserInfoResp.toDomain(): UserInfo {
    // A null group becomes UserGroup.A; otherwise valueOf gets the uppercased text and throws if
    // no entry matches.
    return UserInfo(
        savePrePay = save_prepay,
        id = id,
        nonMemberPrice = non_member_price ?: 0L,
        chargingPrice = charging_price ?: 0L,
        group = group?.let { UserGroup.valueOf(it.uppercase()) } ?: UserGroup.A,
        chargingPass = charging_pass.toDomain(),
        hasNewReport = has_new,
        reportDistance = reportDistance ?: 0,
    )
}

fun UserInfoResp.ChargingPass.toDomain(): UserInfo.ChargingPass {
    return UserInfo.ChargingPass(
        subscribe = subscribe,
        title = title,
        message = message,
    )
}
