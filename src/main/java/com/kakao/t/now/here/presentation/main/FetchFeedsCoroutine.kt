package com.kakao.t.now.here.presentation.main

import kotlinx.coroutines.CancellationException
import app.nowhere.model.NowHereFeedSearchParams

/**
 * Fetches the page after the last loaded feed item and appends it to the list.
 */
class FetchFeedsCoroutine(
    private val state: NowHereMainState,
    private val viewModel: NowHereMainViewModel
) {
    
    suspend operator fun invoke() {
        try {
            // Reads the state snapshot passed in, which may be older than the ViewModel's current
            // state.
            val feeds = state.feedList
            // Missing search params fall back to a default NowHereFeedSearchParams.
            val searchParams = state.searchParams ?: NowHereFeedSearchParams()
            
            // Extract pagination cursors from the last item in the current list
            val lastScore = feeds.lastOrNull()?.score?.toString()
            // On an empty list the cursors differ: lastScore is sent as null, lastCreatedAt as an
            // empty string.
            val lastCreatedAt = feeds.lastOrNull()?.createdAtMicro?.toString() ?: ""
            val sortValue = searchParams.sort.value

            // Fetch new feeds from the repository using calculated parameters
            val newFeeds = viewModel.feedRepository.fetchFeeds(
                searchParams.query,
                searchParams.hCode,
                searchParams.poiCode,
                searchParams.categoryId,
                searchParams.location,
                searchParams.located,
                sortValue,
                30,
                lastScore,
                lastCreatedAt
            )
            
            // Update state by appending the newly fetched feeds to the existing list
            viewModel.updateState { AppendFeedsLambda(feeds, newFeeds.orEmpty()).invoke(this) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // The feed list is left unchanged on error.
            viewModel.handleError(e)
        }
    }
}
