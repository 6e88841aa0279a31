package com.kakao.logistics.feature.order.address

import com.kakao.logistics.util.ValidationCheck

/**
 * Returns the detail-address validation result stored in the state, unchanged.
 */
internal fun AddressState.getValidDetailAddressProperty(): ValidationCheck = this.isValidDetailAddress
