/*
 * Exposes a state's currentLocationAsync as a KProperty1 object: property metadata is delegated to
 * NowHereMainState::currentLocationAsync, while invoke reads the field directly.
 */
package com.kakao.t.now.here.presentation.main.map

import com.airbnb.mvrx.Async
import com.kakao.t.library.core.model.Location
import com.kakao.t.now.here.presentation.main.NowHereMainState
import kotlin.reflect.KProperty1

internal object CurrentLocationAsyncGetter :
    KProperty1<NowHereMainState, Async<Pair<Location, Boolean>>> by NowHereMainState::currentLocationAsync {
    override fun invoke(state: NowHereMainState): Async<Pair<Location, Boolean>> {
        return state.currentLocationAsync
    }
}
