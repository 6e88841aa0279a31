/*
 * Holds a reusable reference to AfterDispatchingState's nullable taxiCall; get(state) reads it.
 */
package ui.compose.afterdispatch

import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState
import kotlin.reflect.KProperty1

/**
 * Suppress silences the naming rule for this capitalised top-level property.
 */
@Suppress("TopLevelPropertyNaming")
internal val TaxiCallProperty: KProperty1<AfterDispatchingState, TaxiCall?> =
    AfterDispatchingState::taxiCall
