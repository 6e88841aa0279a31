package com.kakao.logistics.feature.order.address

import com.airbnb.mvrx.Async

/**
 * Returns the state's searchHistory as an Async with its type erased.
 */
internal fun AddressState.getSearchHistoryProperty(): Async<*> = this.searchHistory
