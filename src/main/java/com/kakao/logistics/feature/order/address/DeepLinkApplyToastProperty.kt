package com.kakao.logistics.feature.order.address

/**
 * Returns deepLinkApplyToast, whose only possible values are Unit or null.
 */
internal fun AddressState.getDeepLinkApplyToastProperty(): Unit? = this.deepLinkApplyToast
