/*
 * Stateless factory that creates a fresh RouteListAdapter on each call.
 */
package com.kakao.taxi.ui

import app.selection.RouteListAdapter

internal object RouteListAdapterFactory : () -> RouteListAdapter {
    override fun invoke() = RouteListAdapter()
}
