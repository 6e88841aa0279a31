package com.kakao.logistics.feature.order.address

import app.ui.common3.ValidationResult

/**
 * Returns isValidationUserPhone, the phone field's ValidationResult, taken unchanged from state.
 */
internal fun AddressState.getValidationUserPhoneProperty(): ValidationResult = this.isValidationUserPhone
