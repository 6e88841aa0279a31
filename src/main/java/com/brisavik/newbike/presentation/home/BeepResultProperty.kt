/*
 * Wraps HomeState.beepResultAsync as a one-argument property reference that code expecting a
 * KProperty1 can pass around.
 */
package com.brisavik.newbike.presentation.home

import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to HomeState::beepResultAsync
internal object BeepResultProperty : PropertyReference1Impl(
    HomeState::class.java,
    "beepResultAsync",
    "getBeepResultAsync()Lcom/airbnb/mvrx/Async;",
    0,
) {

    override fun get(receiver: Any?): Any? {
        // Throws ClassCastException when the receiver is not a HomeState.
        return (receiver as HomeState).beepResultAsync
    }
}
