/*
 * Holds a reference to AfterDispatchingState's nullable taxiStatus, which get(state) reads.
 */
package ui.compose.afterdispatch

import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState
import afterdispatch.RideState
import kotlin.reflect.KProperty1

internal val TaxiStatusProperty: KProperty1<AfterDispatchingState, RideState?> =
    AfterDispatchingState::taxiStatus
