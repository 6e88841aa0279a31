@file:JvmName("AmlAuthInfoDtoKt")

package com.kakao.t.platform_v2.aml.data.model

import aml2.AmlAuthInfo
import aml2.AmlCode
import aml2.AmlStatusCode
import aml2.CddAddress
import aml2.CddInfo
import aml2.CddJobCodeContainer
import aml2.TypeCodeContainer
import aml2.UserProfile

import com.kakao.t.library.core.model.Location

// ==================== Extension Functions ====================

/**
 * AmlAuthInfoDto를 aml2.AmlAuthInfo로 변환 (알 수 없는 상태 코드는 BYPASS)
 */
fun AmlAuthInfoDto.convert(): AmlAuthInfo {
    return AmlAuthInfo(
        aml_status_code = runCatching { AmlStatusCode.valueOf(aml_status_code) }.getOrDefault(AmlStatusCode.BYPASS),
        aml_status_message = aml_status_message
    )
}

/**
 * CddHomeAddressDto를 aml2.CddAddress로 변환
 */
fun CddHomeAddressDto.convert(): CddAddress {
    return CddAddress(
        address = address,
        location = Location(lat, lng),
        is_verified = true
    )
}

/**
 * AmlCodeDto를 aml2.AmlCode로 변환
 */
fun AmlCodeDto.convert(): AmlCode {
    return AmlCode(
        code = code,
        desc = desc
    )
}

/**
 * AmlCddInfoDto를 aml2.CddInfo로 변환
 */
fun AmlCddInfoDto.convert(): CddInfo {
    return CddInfo(
        cdd_type_info = CddJobCodeContainer(
            job_type_infos = job_types.map { it.convert() },
            business_type_infos = business_types.map { it.convert() }
        ),
        cdd_user_info = UserProfile(
            email = user?.email,
            is_email_verified = !user?.email.isNullOrBlank(),
            home_address = home_address?.convert()
        )
    )
}

/**
 * AmlEddInfoDto를 aml2.TypeCodeContainer로 변환
 */
fun AmlEddInfoDto.convert(): TypeCodeContainer {
    return TypeCodeContainer(
        transaction_purpose_type_infos = transaction_purpose_types.map { it.convert() },
        source_of_wealth_type_infos = capital_source_types.map { it.convert() },
        driver_license_type_infos = driver_license_types.map { it.convert() }
    )
}
