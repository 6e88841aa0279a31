/*
 * Extension converters that map the raw AML response types into domain models. Each code list item
 * goes through AmlCodeDto.convert(), so the job, business and EDD lists all become
 * DriverLicenseType pairs.
 */
package com.kakao.aml.data.model

import com.kakao.t.library.core.model.Location
import domain.AmlCodes
import domain.AmlSubmitInfo
import domain.Address
import domain.CddForm
import domain.CddInitialData
import domain.DriverLicenseType
import domain.JobCodes
import domain.LoyaltyGradeViewModel

internal fun AmlAuthInfoDto.convert(): AmlSubmitInfo {
    // valueOf needs the exact constant name, so a code like an unrecognised string throws and
    // falls back to BYPASS instead of failing the whole conversion.
    val loyaltyGrade = try {
        aml_status_code?.run { LoyaltyGradeViewModel.valueOf(this) } ?: LoyaltyGradeViewModel.BYPASS
    } catch (e: IllegalArgumentException) {
        // 정의되지 않은 등급이 온 경우
        LoyaltyGradeViewModel.BYPASS
    }
    return AmlSubmitInfo(
        loyaltyGrade,
        aml_status_message
    )
}

/**
 * Marked as already fetched because lat and lng come with the address, so the Location is built
 * directly.
 */
internal fun CddHomeAddressDto.convert() =
    Address(address, location = Location(lat, lng), isFetchedMapPoint = true)

/**
 * Plain code and desc copy, reused for every code list in this file.
 */
internal fun AmlCodeDto.convert() = DriverLicenseType(this.code, this.desc)

internal fun AmlCddInfoDto.convert(): CddInitialData {
    val jobTypes = job_types.map { it.convert() }
    val businessTypes = business_types.map { it.convert() }
    val jobCodes = JobCodes(jobTypes, businessTypes)
    // A null user gives a null prevEmail. The email is locked only when it is non-blank, so null,
    // "" or "  " stay editable.
    val prevEmail = user?.email
    val form = CddForm(
        prevEmail = prevEmail,
        isUnchangeableEmail = prevEmail.isNullOrBlank().not(),
        prevAddress = home_address?.convert()
    )
    return CddInitialData(jobCodes, form)
}

/**
 * List order matches the AmlCodes constructor: purpose, capital source, then license types.
 */
internal fun AmlEddInfoDto.convert(): AmlCodes {
    val transactionPurposeTypes = transaction_purpose_types.map { it.convert() }
    val capitalSourceTypes = capital_source_types.map { it.convert() }
    val driverLicenseTypes = driver_license_types.map { it.convert() }
    return AmlCodes(transactionPurposeTypes, capitalSourceTypes, driverLicenseTypes)
}
