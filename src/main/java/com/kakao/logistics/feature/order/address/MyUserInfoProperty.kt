package com.kakao.logistics.feature.order.address

import com.airbnb.mvrx.Async

/**
 * Returns the state's myUserInfo as an Async with its type erased.
 */
internal fun AddressState.getMyUserInfoProperty(): Async<*> = this.myUserInfo
