package com.kakao.logistics.feature.order.address

import com.kakao.logistics.util.ValidationCheck

/**
 * Returns the phone validation result stored in the state, unchanged.
 */
internal fun AddressState.getValidationUserPhoneProperty(): ValidationCheck = this.isValidationUserPhone
