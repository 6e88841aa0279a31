/*
 * Immutable Mavericks state holding an optional attribution deep link and the async result of
 * computing a dispatch action.
 */
package com.brisavik.newbike.presentation.screendispatcher

import app.attribution.AttributionData
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import screen.dispatcher.ScreenDispatcherArgs

data class ScreenDispatcherState(
	val deepLink: AttributionData? = null,
	val dispatcherAsync: Async<DispatchAction> = Uninitialized
) : MavericksState {

	/**
	 * Mavericks can build the initial state from ScreenDispatcherArgs, and dispatcherAsync starts
	 * as Uninitialized.
	 */
	constructor(args: ScreenDispatcherArgs) : this(deepLink = args.deepLink)
}
