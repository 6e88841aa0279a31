/*
 * Exposes AuthQRState's preparingTripAsync as a property reference typed to an Async of any
 * result.
 */
package com.brisavik.newbike.presentation.auth.qr

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

internal val PreparingTripAsyncRef: KProperty1<AuthQRState, Async<*>> =
    AuthQRState::preparingTripAsync
