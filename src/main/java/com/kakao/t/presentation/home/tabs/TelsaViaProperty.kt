package com.kakao.t.presentation.home.tabs

/**
 * Reference to State.telsaVia; a receiver that is not a State fails the cast.
 */
internal object TelsaViaProperty : kotlin.jvm.internal.PropertyReference1Impl(State::class.java, "telsaVia", "getTelsaVia()Ljava/util/List;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as State).telsaVia
    }
}
