/*
 * Returns the service regions result from a HomeMapState as an Async whose loaded value may be
 * null.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Async
import presentation.home.ServiceRegionsResult

object ServiceRegionsResultProperty {
    operator fun invoke(
        state: HomeMapState,
    ): Async<ServiceRegionsResult?> {
        return state.serviceRegionsResultAsync
    }
}
