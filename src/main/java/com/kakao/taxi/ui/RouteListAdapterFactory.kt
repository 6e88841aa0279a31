package com.kakao.taxi.ui

import r60.RouteListAdapter

/**
 * Each invocation builds a fresh adapter; nothing is cached or shared.
 */
internal object RouteListAdapterFactory : () -> RouteListAdapter {
    override fun invoke() = RouteListAdapter()
}
