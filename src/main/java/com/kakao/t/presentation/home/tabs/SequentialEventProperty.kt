/*
 * Property reference that reads State.sequentialEvent after casting the receiver to State, which
 * fails for anything else.
 */
package com.kakao.t.presentation.home.tabs

import kotlin.jvm.internal.PropertyReference1Impl

internal object SequentialEventProperty : PropertyReference1Impl(State::class.java, "sequentialEvent", "getSequentialEvent()Lcom/kakao/t/util/SequentialEvent;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).sequentialEvent
    }
}
