/*
 * Takes a Route and has no effect, filling any (Route) -> Unit callback slot.
 */
package com.kakao.mdrt.presentation.home

import app.booking8.Route

internal object HomeNoopRouteHandlerC : Function1<Route, Unit> {
    override fun invoke(it: Route) {
    }
}
