/*
 * Property reference that reads State.serviceHistoryListAsync, an MvRx Async, after casting the
 * receiver to State.
 */
package com.kakao.t.presentation.home.tabs

internal object ServiceHistoryListAsyncProperty : kotlin.jvm.internal.PropertyReference1Impl(State::class.java, "serviceHistoryListAsync", "getServiceHistoryListAsync()Lcom/airbnb/mvrx/Async;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as State).serviceHistoryListAsync
    }
}
