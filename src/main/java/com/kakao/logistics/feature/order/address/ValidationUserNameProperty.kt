package com.kakao.logistics.feature.order.address

import com.kakao.logistics.util.ValidationCheck

/**
 * Returns the user-name validation result stored in the state, unchanged.
 */
internal fun AddressState.getValidationUserNameProperty(): ValidationCheck = this.isValidationUserName
