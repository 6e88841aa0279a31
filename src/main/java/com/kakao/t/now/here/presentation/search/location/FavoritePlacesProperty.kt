/*
 * Holds a reference to NowHereLocationSearchState.favoritePlaces, with its value type widened to
 * Async<*> by star projection.
 */
package com.kakao.t.now.here.presentation.search.location

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

internal val FavoritePlacesProperty: KProperty1<NowHereLocationSearchState, Async<*>> =
    NowHereLocationSearchState::favoritePlaces
