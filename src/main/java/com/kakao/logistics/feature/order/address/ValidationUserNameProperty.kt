package com.kakao.logistics.feature.order.address

import app.ui.common3.ValidationResult

/**
 * Returns isValidationUserName, the user name field's ValidationResult, taken unchanged from
 * state.
 */
internal fun AddressState.getValidationUserNameProperty(): ValidationResult = this.isValidationUserName
