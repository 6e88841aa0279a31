/*
 * Holds a property reference that reads HomeState's openBelveRoAsync as an Async value of any
 * type.
 */
package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

internal val openBelveRoAsyncProperty: KProperty1<HomeState, Async<*>> = HomeState::openBelveRoAsync
