/*
 * Reports whether a store-delivery address is filled: false for a null address, otherwise true
 * only when no validation result is Fail or None.
 */
@file:JvmName("ConvAddressKt")

package com.kakao.logistics.domain.model.conv

import app.ui.common3.AddressValidation
import app.ui.common3.ValidationResult

fun ConvAddress?.isValidlyFilled(validation: AddressValidation) = this?.let {
    !listOf(
        validation.isValidDetailAddress,
        validation.isValidationUserPhone,
        validation.isValidationUserName
    ).any {
        it is ValidationResult.Fail || it is ValidationResult.None
    }
} == true
