package com.kakao.logistics.feature.order.address

import app.ui.common3.ValidationResult

/**
 * Returns isValidDetailAddress, the detail address field's ValidationResult, taken unchanged from
 * state.
 */
internal fun AddressState.getValidDetailAddressProperty(): ValidationResult = this.isValidDetailAddress
