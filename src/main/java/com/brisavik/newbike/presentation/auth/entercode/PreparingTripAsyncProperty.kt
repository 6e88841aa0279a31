/*
 * The getter reads the field directly, while the name and JVM signature describe it for
 * reflection.
 */
package com.brisavik.newbike.presentation.auth.entercode

import kotlin.jvm.internal.PropertyReference1Impl

/** Property reference to [AuthEnterCodeState.preparingTripAsync]. */
object PreparingTripAsyncProperty : PropertyReference1Impl(
    AuthEnterCodeState::class.java,
    "preparingTripAsync",
    "getPreparingTripAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    /**
     * A receiver that is not an AuthEnterCodeState fails here with ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as AuthEnterCodeState).preparingTripAsync
    }
}
