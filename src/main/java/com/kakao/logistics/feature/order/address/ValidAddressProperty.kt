package com.kakao.logistics.feature.order.address

/**
 * Returns isValidAddress, which may be null as well as true or false.
 */
internal fun AddressState.getValidAddressProperty(): Boolean? = this.isValidAddress
