package com.kakao.parking.mavericks

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading

/**
 * True while any of the given requests is in flight.
 */
fun isLoading(vararg asyncs: Async<*>): Boolean = asyncs.any { it is Loading }
