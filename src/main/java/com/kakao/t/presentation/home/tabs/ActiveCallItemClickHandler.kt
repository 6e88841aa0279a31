/*
 * Adapts a click on an active call item into a direct call to the fragment's onActiveCallClicked,
 * with no logic of its own.
 */
package com.kakao.t.presentation.home.tabs

import app.call2.CachedCall

internal class ActiveCallItemClickHandler(private val fragment: HomeTabMainFragment) :
    Function1<CachedCall, Unit> {
    override fun invoke(cachedCall: CachedCall) {
        fragment.onActiveCallClicked(cachedCall)
    }
}
