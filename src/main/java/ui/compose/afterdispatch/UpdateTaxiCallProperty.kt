/*
 * Holds a reference to AfterDispatchingState's non-null updateTaxiCall flag, which get(state)
 * reads.
 */
package ui.compose.afterdispatch

import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState
import kotlin.reflect.KProperty1

internal val UpdateTaxiCallProperty: KProperty1<AfterDispatchingState, Boolean> =
    AfterDispatchingState::updateTaxiCall
