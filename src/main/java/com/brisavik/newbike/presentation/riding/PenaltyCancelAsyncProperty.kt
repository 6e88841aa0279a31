/*
 * Property reference to State.penaltyCancelAsync, with its Async result type widened to a
 * wildcard.
 */
package com.brisavik.newbike.presentation.riding

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

internal val PenaltyCancelAsyncProperty: KProperty1<State, Async<*>> = State::penaltyCancelAsync
