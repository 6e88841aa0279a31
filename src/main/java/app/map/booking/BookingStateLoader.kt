/*
 * Works out the state to step back to from the current one: the checks run in order, the first
 * match decides, and otherwise the state's old parent is returned, or null when there is no state.
 */
package app.map.booking

import app.booking.model2.BoardingInfo
import app.booking.model2.LocationState
import app.booking.model2.MapPosition

/**
 * 現在の状態から親状態（オールド）を復元するロジック。
 */
class BookingStateLoader(
    private val state: LocationState?,
    private val viewModel: FareMapViewModel
) : suspend () -> LocationState? {
    override suspend fun invoke(): LocationState? {
        val currentState = state

        // 運賃状態から折りたたみ状態を復元
        if (currentState is LocationState.Fare && currentState.old is LocationState.FoldedLocation) {
            return viewModel.loadFoldedLocation()
        }

        // 単一ロケーション入力でない場合は乗車地から折りたたみ状態を生成
        if (currentState is LocationState.ExpandedLocation && !currentState.isSingleLocationInput) {
            // A multi-location input must already have a pick-up or this throws; only the pick-up
            // is kept, and the camera starts at its coordinates.
            val pickUp = currentState.boardingInfo.pickUp ?: throw IllegalStateException()
            val boardingInfo = BoardingInfo().copy(pickUp = pickUp)
            val lastMapPosition = MapPosition.LatLngPosition(pickUp.latitude, pickUp.longitude)

            val recentLocations = viewModel.loadRecentLocations()
            val recommendationList = viewModel.getRecommendationList(pickUp)

            return LocationState.FoldedLocation(
                searchHistoryShortCut = recentLocations,
                recommendationList = recommendationList,
                boardingInfo = boardingInfo,
                initialCameraPosition = lastMapPosition
            )
        }

        // 予約日状態の復帰
        if (currentState is LocationState.ReservationDate && !currentState.isUpdate) {
            // For a new date, a MapPanning parent is skipped and its own old state is returned; an
            // update uses the generic fallback.
            val parent = currentState.old
            if (parent is LocationState.MapPanning) {
                return parent.old
            }
            return parent
        }

        return currentState?.old
    }
}
