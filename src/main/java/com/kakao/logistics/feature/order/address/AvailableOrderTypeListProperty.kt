package com.kakao.logistics.feature.order.address

import com.airbnb.mvrx.Async

/**
 * Returns the state's availableOrderTypeList as an Async with its element type erased.
 */
internal fun AddressState.getAvailableOrderTypeListProperty(): Async<*> = this.availableOrderTypeList
