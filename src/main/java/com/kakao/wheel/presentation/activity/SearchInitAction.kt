/*
 * Deferred call that re-initialises a SearchFragment from a map destination.
 */
package com.kakao.wheel.presentation.activity

import com.kakao.wheel.presentation.fragment.SearchFragment

import app.wheel.call.MapDestination

/**
 * [SearchFragment.init] 을 호출하는 action.
 *
 * fragment가 null이면 destination은 확인하지 않는다.
 */
internal class SearchInitAction(
    private val fragment: SearchFragment?,
    private val destination: MapDestination,
) : () -> Unit {

    override operator fun invoke() {
        // When fragment is non-null, destination must be a WhereDestination or the cast throws
        // ClassCastException.
        fragment?.init((destination as MapDestination.WhereDestination).isFromSearchMap)
    }
}
