/*
 * Reducer that stores the async loading flag as isLoading, leaving other MapState fields
 * unchanged.
 */
package app.map.booking

import com.airbnb.mvrx.Async
import com.kakao.galnemex.presentation.map.MapState

/**
 * ローディングフラグを設定。
 */
object SetLoadingReducer : (MapState, Async<Boolean>) -> MapState {
    override fun invoke(state: MapState, loading: Async<Boolean>): MapState {
        return state.copy(isLoading = loading)
    }
}
