/*
 * Wraps HomeState.deviceNotFoundResultAsync as a one-argument property reference, read by casting
 * the receiver to HomeState.
 */
package com.brisavik.newbike.presentation.home

import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to HomeState::deviceNotFoundResultAsync
internal object DeviceNotFoundResultProperty : PropertyReference1Impl(
    HomeState::class.java,
    "deviceNotFoundResultAsync",
    "getDeviceNotFoundResultAsync()Lcom/airbnb/mvrx/Async;",
    0,
) {

    override fun get(receiver: Any?): Any? {
        // Any receiver that is not a HomeState throws ClassCastException.
        return (receiver as HomeState).deviceNotFoundResultAsync
    }
}
