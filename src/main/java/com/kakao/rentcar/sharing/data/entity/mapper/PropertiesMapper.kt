/*
 * Copies the server's driver verification title and description into the domain entity.
 */
package com.kakao.rentcar.sharing.data.entity.mapper

import com.kakao.rentcar.sharing.data.entity.PropertiesVO
import com.kakao.rentcar.sharing.domain.entity.DriverVerifyInfo

internal fun PropertiesVO.DriverVerifyInfoVO.toDriverVerifyInfo(): DriverVerifyInfo {
    return DriverVerifyInfo(title, description)
}
