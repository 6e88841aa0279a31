/*
 * Maps AML authentication, CDD and EDD DTOs to aml2 domain types through convert() extensions; the
 * CDD and EDD converters map every AmlCodeDto list element, and the optional home address, with
 * the smaller converters. The JvmName annotation fixes the Java class name for these top-level
 * functions.
 */
@file:JvmName("AmlAuthInfoDtoKt")

package com.kakao.t.platform_v2.aml.data.model

import aml2.AmlAuthInfo
import aml2.AmlCode
import aml2.CddAction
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
    // valueOf matches a constant name exactly and throws for any other text, for example lowercase
    // "bypass", which runCatching then turns into the fallback.
    return AmlAuthInfo(
        statusCode = runCatching { CddAction.valueOf(aml_status_code) }.getOrDefault(CddAction.BYPASS),
        message = aml_status_message
    )
}

/**
 * CddHomeAddressDto를 aml2.CddAddress로 변환
 */
fun CddHomeAddressDto.convert(): CddAddress {
    return CddAddress(
        address = address,
        addressDetail = address_detail,
        zipcode = zipcode,
        latLng = Location(lat, lng),
        isRegisteredHome = true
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
    // With a null user or a null or blank email, emailRegistered is false; with no home_address
    // the profile's address is null.
    return CddInfo(
        jobCodeContainer = CddJobCodeContainer(
            jobTypes = job_types.map { it.convert() },
            businessTypes = business_types.map { it.convert() }
        ),
        user = UserProfile(
            email = user?.email,
            emailRegistered = !user?.email.isNullOrBlank(),
            address = home_address?.convert()
        )
    )
}

/**
 * AmlEddInfoDto를 aml2.TypeCodeContainer로 변환
 */
fun AmlEddInfoDto.convert(): TypeCodeContainer {
    return TypeCodeContainer(
        transactionPurposeTypes = transaction_purpose_types.map { it.convert() },
        capitalSourceTypes = capital_source_types.map { it.convert() },
        driverLicenseTypes = driver_license_types.map { it.convert() }
    )
}
