package com.kakao.t.now.here.presentation.main

import com.kakao.t.library.core.model.Location
import com.kakao.t.now.here.data.model.toSimpleModel
import java.util.concurrent.CancellationException
import map2.MapPosition
import app.nowhere.model.HereCodeDetail
import app.nowhere.model.NowHereHCode

class NowHereMainViewModel {
    class SetLocationsReducer(private val locations: List<HereCodeDetail>) : (NowHereMainState) -> NowHereMainState {

        override fun invoke(state: NowHereMainState): NowHereMainState {
            // The fetched list replaces adjacencyRegionList as a whole rather than merging into
            // it.
            return state.copy(adjacencyRegionList = locations)
        }
    }

    object ResultStateReducer : (NowHereMainState, com.airbnb.mvrx.Async<HereCodeDetail>) -> NowHereMainState {
        override fun invoke(state: NowHereMainState, result: com.airbnb.mvrx.Async<HereCodeDetail>): NowHereMainState {
            return state.copy(destinationPoi = result)
        }
    }

    inner class LocationLoadCoroutine(
        private val mapPosition: MapPosition,
        private val query: String,
        private val logTree: timber.log.Timber.Forest
    ) {
        suspend operator fun invoke() {
            try {
                val locations = regionsRepository.getLocationByMap(mapPosition, query)
                setState(SetLocationsReducer(locations))
            } catch (throwable: Throwable) {
                // Cancellation is rethrown so the coroutine still stops; every other failure is
                // only logged and leaves adjacencyRegionList as it was.
                if (throwable is CancellationException) throw throwable
                logTree.w(throwable)
            }
        }
    }

    object SetPairResultReducer : (NowHereMainState, com.airbnb.mvrx.Async<Pair<Location, Boolean>>) -> NowHereMainState {
        override fun invoke(state: NowHereMainState, result: com.airbnb.mvrx.Async<Pair<Location, Boolean>>): NowHereMainState {
            return state.copy(postFeedResult = result)
        }
    }

    // Calls onHasFeed when the user has a named profile and has written or tried to write feeds, else onNoFeed.
    inner class UserProfileCoroutine(
        private val state: NowHereMainState,
        private val onHasFeed: () -> Unit,
        private val onNoFeed: () -> Unit,
    ) {
        suspend operator fun invoke() {
            try {
                // The user in state is reused and fetched only when it is null; the feed count is
                // fetched in both cases, even when the name check below ends early.
                val myUser = state.user ?: userRepository.fetchNowHereUser()
                val feedCount = userRepository.getUserFeedCount()
                // An empty profile name yields onNoFeed whatever the counts are.
                if (myUser.profile.name.isEmpty()) {
                    onNoFeed()
                    return
                }

                // Replies count as well: 0 feeds and 2 replies give onHasFeed.
                if (feedCount.feedsCount + feedCount.repliesCount > 0) {
                    onHasFeed()
                    return
                }

                // Asked only when feeds and replies are both zero.
                if (userRepository.hasUserTryWriteFeed()) {
                    onHasFeed()
                } else {
                    onNoFeed()
                }
            } catch (throwable: Throwable) {
                // Cancellation is rethrown; other errors go to handleError and neither callback
                // runs.
                if (throwable is CancellationException) throw throwable
                handleError(throwable)
            }
        }
    }

    inner class ScreenModeUpdater(private val updater: (ScreenMode) -> ScreenMode) : (NowHereMainState) -> Unit {
        override fun invoke(state: NowHereMainState) {
            // The updater maps the current mode to the new one, which then replaces it in state.
            val screenMode = updater(state.screenMode)
            // Only DestinationMode starts a detail load, whose result is written to
            // poiDetailAsync.
            if (screenMode is ScreenMode.DestinationMode) {
                (SimpleModelCoroutine(screenMode)::invoke).execute(reducer = SetDetailResultReducer())
            }
            setState(SetScreenModeReducer(screenMode))
        }

        private inner class SimpleModelCoroutine(private val destinationMode: ScreenMode.DestinationMode) {
            suspend operator fun invoke(): NowHereHCode {
                return destinationMode.hCodeDetail.toSimpleModel()
            }
        }

        private inner class SetScreenModeReducer(private val screenMode: ScreenMode) : (NowHereMainState) -> NowHereMainState {
            override fun invoke(state: NowHereMainState): NowHereMainState {
                return state.copy(screenMode = screenMode)
            }
        }

        private inner class SetDetailResultReducer : (NowHereMainState, com.airbnb.mvrx.Async<NowHereHCode>) -> NowHereMainState {
            override fun invoke(state: NowHereMainState, result: com.airbnb.mvrx.Async<NowHereHCode>): NowHereMainState {
                return state.copy(poiDetailAsync = result)
            }
        }
    }
}
