/*
 * Mavericks state holding three async results for driver info registration.
 */
package com.kakao.rentcar.common.presentation.verify

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.rentcar.common.domain.entity.Driver

/**
 * Each Async defaults to Uninitialized, so a freshly created state reports that none of the three
 * has started.
 */
data class RegisterDriverInfoState(
	val requiredVerifyAgreementWithoutOrcAsync: Async<Boolean> = Uninitialized,
	val driverAsync: Async<Driver> = Uninitialized,
	val reportFaceAuthSuccessAsync: Async<Unit> = Uninitialized
) : MavericksState
