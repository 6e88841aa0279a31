/*
 * Exposes AuthQRState's preparingTripAsync, which the getter signature types as Async, as one
 * shared property reference object.
 */
package com.brisavik.newbike.presentation.auth.qr

import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to AuthQRState::preparingTripAsync
internal object PreparingTripAsyncProperty : PropertyReference1Impl(
    AuthQRState::class.java,
    "preparingTripAsync",
    "getPreparingTripAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    /**
     * Casts the receiver to AuthQRState, so a receiver of another type, or null, throws.
     */
    override fun get(receiver: Any?): Any? = (receiver as AuthQRState).preparingTripAsync
}
