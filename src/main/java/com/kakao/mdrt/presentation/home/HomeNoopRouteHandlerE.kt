/*
 * Accepts a Route and ignores it, as a single shared (Route) -> Unit callback instance.
 */
package com.kakao.mdrt.presentation.home

import app.booking8.Route

internal object HomeNoopRouteHandlerE : Function1<Route, Unit> {
    override fun invoke(it: Route) {
    }
}
