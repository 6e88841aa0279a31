/*
 * Wraps HomeTabMainFragment's active-call click handler as a one-argument function reference for
 * use as a callback.
 */
package com.kakao.t.presentation.home.tabs

import app.call2.CachedCall
import kotlin.jvm.internal.FunctionReferenceImpl

class ActiveCallItemClickedReference(receiver: HomeTabMainFragment) : FunctionReferenceImpl(1, receiver, HomeTabMainFragment::class.java, "onActiveCallItemClicked", "onActiveCallItemClicked(Lcom/kakao/t/library/call/data/local/CachedCall;)V", 0), Function1<CachedCall, Any?> {

    /**
     * Casts the receiver back to the fragment and forwards the clicked call.
     */
    override fun invoke(cachedCall: CachedCall) {
        (receiver as HomeTabMainFragment).onActiveCallClicked(cachedCall)
    }
}
