package com.kakao.logistics.feature.order.address

/**
 * Returns showLoading, a plain non-null Boolean taken from the state.
 */
internal fun AddressState.getShowLoadingProperty(): Boolean = this.showLoading
