/*
 * Accepts a Route and does nothing, as one shared no-op (Route) -> Unit callback.
 */
package com.kakao.mdrt.presentation.home

import app.booking8.Route

internal object HomeNoopRouteHandlerG : Function1<Route, Unit> {
    override fun invoke(it: Route) {
    }
}
