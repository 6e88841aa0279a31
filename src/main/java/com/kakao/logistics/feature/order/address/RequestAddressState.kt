/*
 * Holds the immutable Mavericks screen state for entering a request address: per-field validation
 * results, async loads of the user's info and of a data change, and the current fill-out step.
 */
package com.kakao.logistics.feature.order.address

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import user.model.User as UserInfo
import validation.ValidationState

internal data class RequestAddressState(

    //validation
    val isValidDetailAddress: ValidationState? = null,
    val isValidationUserName: ValidationState? = null,
    val isValidationUserPhone: ValidationState? = null,

    //asyncState
    val myUserInfo: Async<UserInfo> = Uninitialized,
    val dataChangeEvent: Async<Unit> = Uninitialized,

    val fillOutAddressStepsVo: FillOutAddressSteps? = null,
    ) : MavericksState {
    /**
     * Computed once per instance, so each copy() recomputes it; true only when both name and phone
     * are Valid, a null result counts as not valid, and isValidDetailAddress is not checked.
     */
    val checkAllValidation: Boolean =
        isValidationUserName ==ValidationState.Valid &&
                isValidationUserPhone == ValidationState.Valid
}
