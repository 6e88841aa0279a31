/*
 * Reference to the created pay-connect intent property of AfterDispatchingFragmentState, for code
 * that picks out that Async state value through a one-receiver property reference.
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingFragmentState
import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to AfterDispatchingFragmentState.createdKakaoPayConnectIntent
internal object KakaoPayConnectIntentProperty : PropertyReference1Impl(
    AfterDispatchingFragmentState::class.java,
    "createdKakaoPayConnectIntent",
    "getCreatedKakaoPayConnectIntent()Lcom/airbnb/mvrx/Async;",
    0
) {
    /**
     * A receiver of any other type fails the cast.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as AfterDispatchingFragmentState).createdKakaoPayConnectIntent
    }
}
