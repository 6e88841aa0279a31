/*
 * Mavericks view model for a feed search screen that keeps search parameters, results, recent
 * keywords, the user and the chosen region in NowHereSearchFeedState and updates it from
 * repository calls launched in viewModelScope. On creation it subscribes to refreshed feed items
 * and to the user. setSearchAddress feeds setSearchParams, searchFeeds loads a first page, and
 * loadMoreList appends pages keyed on the last item's score and createdAtMicro. Most coroutines
 * rethrow CancellationException and log other failures with Timber, leaving state unchanged.
 * loadMoreList does nothing until setSearchParams has stored a query.
 */
package nowhere.search.feed

import app.feed.FeedApi
import app.feed.KeywordHistoryApi
import app.feed.LocationApi
import app.feed.UserApi
import app.koin.KoinManager
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.NowHereFeedSearchParams
import app.nowhere.model.NowHereHCode
import app.nowhere.model.Poi2
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.model.Location
import com.kakao.t.now.here.data.model.toSimpleModel
import com.kakao.t.now.here.presentation.search.feed.NowHereSearchFeedState
import java.util.concurrent.CancellationException
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import post.model.SortOrder
import timber.log.Timber

class NowHereSearchFeedViewModel(
    initState: NowHereSearchFeedState,
    private val feedRepository: FeedApi,
    private val regionRepository: LocationApi,
    private val recentSearchRepository: KeywordHistoryApi,
    private val userRepository: UserApi,
) : MavericksViewModel<NowHereSearchFeedState>(initState) {
    /**
     * Mavericks builds the view model through this factory, and the four repositories are resolved
     * from Koin by the constructor's parameter types, so each must be registered there.
     */
    companion object : MavericksViewModelFactory<NowHereSearchFeedViewModel, NowHereSearchFeedState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: NowHereSearchFeedState,
        ) = NowHereSearchFeedViewModel(
            state,
            KoinManager.koin.get(),
            KoinManager.koin.get(),
            KoinManager.koin.get(),
            KoinManager.koin.get(),
        )
    }

    init {
        viewModelScope.launch {
            try {
                // Null emissions are skipped, and any other item replaces the result with the same
                // id, so edits made elsewhere show up without a new search.
                feedRepository.refreshItem().collect { refreshedItem ->
                    refreshedItem ?: return@collect
                    withState { state ->
                        replaceFeedItem(state.searchedFeedList, refreshedItem)
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope ends the coroutine instead of being
                // logged as an error.
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
        viewModelScope.launch {
            try {
                // collectLatest drops work for a user value as soon as a newer one arrives, so
                // only the latest user is written to state.
                userRepository.nowHereUser().collectLatest { user ->
                    setState {
                        copy(user = user)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    /**
     * Items are matched by id, and nothing changes when no result has that id. For example, with
     * the list [a1, b2, c3] and a refreshed b2', the list becomes [a1, b2', c3].
     */
    private fun replaceFeedItem(
        currentList: List<NowHereFeedItem>,
        item: NowHereFeedItem,
    ) {
        val existingItem = currentList.firstOrNull {
            it.id == item.id
        } ?: return

        val replacedList = currentList
            .toMutableList()
            .apply {
                this[indexOf(existingItem)] = item
            }
            .toImmutableList()

        setState {
            copy(searchedFeedList = replacedList)
        }
    }

    /**
     * The region code for the location is converted with toSimpleModel and passed with poi to
     * setSearchAddress, which also rebuilds searchParams. On failure, region and params keep their
     * old values.
     */
    fun getHCodeByLocation(location: Location, poi: Poi2?) {
        viewModelScope.launch {
            try {
                regionRepository
                    .getHCodeByLocation(location)
                    .toSimpleModel()
                    .also {
                        setSearchAddress(it, poi)
                    }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    /**
     * The order of recentKeywords sets the indexes that requestDeleteKeywordHistory later matches
     * against its checked flags.
     */
    fun getRecentSearchKeywords() {
        viewModelScope.launch {
            recentSearchRepository.getRecentHistory().also {
                setState { copy(recentKeywords = it) }
            }
        }
    }

    /**
     * A null result from the repository calls neither callback. If matched is true, a fixed
     * no-results message is stored and failed gets a fixed text. Otherwise successAction runs.
     */
    fun isSafeKeyword(
        input: String,
        successAction: () -> Unit,
        failed: (String) -> Unit,
    ) {

        viewModelScope.launch {
            try {
                feedRepository.isSafeKeyword(input)?.run {
                    takeIf { matched }?.run {
                        setState { copy(searchResultMessage = "검색 결과가 없습니다.") }
                        failed("청소년에게 부적합한 내용 또는 금칙어는 검색이 불가합니다.")
                    } ?: successAction()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    /**
     * The cursor comes from the last loaded item. With an empty list, pagingScore is null and
     * pagingDate is "", which are the same values searchFeeds sends for a first page.
     */
    fun loadMoreList() {
        withState { state ->
            // Only a search made pages on: the list's bottom is reached at once while it is still empty, and
            // paging without a query would list the region's every post.
            if (state.searchParams.query == null) return@withState
            viewModelScope.launch {
                try {
                    feedRepository.fetchFeeds(
                        state.searchParams.query,
                        state.searchParams.hCode,
                        state.searchParams.poiCode,
                        state.searchParams.categoryId,
                        state.searchParams.location,
                        state.searchParams.located,
                        state.searchParams.sort.value,
                        size = 30,
                        pagingScore = state.searchedFeedList.lastOrNull()?.score?.toString(),
                        pagingDate = state.searchedFeedList.lastOrNull()?.createdAtMicro?.toString() ?: "",
                    ).also { newList ->
                        setState {
                            // New items are appended to the current list only while it still ends
                            // at the item this page was requested from.
                            if (searchedFeedList.lastOrNull()?.id != state.searchedFeedList.lastOrNull()?.id) {
                                // For example, a page is requested while the list ends at id 30,
                                // and a new search then replaces the list so it ends at id 7. The
                                // late page is dropped instead of being mixed into the new
                                // results.
                                return@setState this
                            }
                            // A null response appends nothing.
                            copy(searchedFeedList = searchedFeedList + newList.orEmpty())
                        }
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Timber.w(e)
                }
            }
        }
    }

    /**
     * checkedList is matched by position with recentKeywords. For example, keywords [x, y, z] with
     * [true, false, true] remove [x, z]. A shorter checkedList throws on indexing, and the error
     * is caught and logged. Only the repository is told, so recentKeywords in state stays as it is
     * until reloaded.
     */
    fun requestDeleteKeywordHistory(checkedList: List<Boolean>) {
        withState { state ->
            viewModelScope.launch {
                try {
                    state.recentKeywords
                        .filterIndexed { index, _ ->
                            checkedList[index]
                        }
                        .also {
                            recentSearchRepository.removeKeywordHistory(it)
                        }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Timber.w(e)
                }
            }
        }
    }

    fun saveLastKeyword(keyword: String) {
        viewModelScope.launch {
            recentSearchRepository.saveLastKeyword(keyword)
        }
    }

    fun scrollToTop(scroll: Boolean) {
        setState { copy(scrollToTop = scroll) }
    }

    fun searchFeeds(
        params: NowHereFeedSearchParams,
    ) {
        // A query of one character, such as "a", clears the results and shows a message without
        // any request, while "ab" proceeds. A null query skips this check and fetches.
        params.query?.takeIf {
            it.length < 2
        }?.also {
            setState {
                copy(
                    searchedFeedList = emptyList(),
                    searchResultMessage = "두 글자 이상 검색 가능합니다.",
                )
            }
            return
        }
        viewModelScope.launch {
            try {
                // First page: no score cursor, an empty date cursor and the same page size of 30
                // that loadMoreList uses.
                feedRepository.fetchFeeds(
                    params.query,
                    params.hCode,
                    params.poiCode,
                    params.categoryId,
                    params.location,
                    params.located,
                    params.sort.value,
                    size = 30,
                    pagingScore = null,
                    pagingDate = "",
                ).orEmpty().also { list ->
                    setState {
                        // The whole list is replaced, the message is set only when the list is
                        // empty, and scrollToTop asks the screen to jump to the first item.
                        copy(
                            searchedFeedList = list,
                            searchResultMessage = "검색 결과가 없습니다.".takeIf { list.isEmpty() },
                            scrollToTop = true,
                        )
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    fun setSearchAddress(
        hCode: NowHereHCode?,
        poi: Poi2?,
    ) {
        setState { copy(searchRegion = hCode, searchPoi = poi) }
        // Carries over the stored query and sort so that changing the region does not reset them.
        withState { state ->
            setSearchParams(
                query = state.searchParams.query,
                hCode = hCode?.code,
                poiCode = poi?.code,
                sort = state.searchParams.sort,
            )
        }
    }

    /**
     * searchParams is replaced as a whole. Any argument left out falls back to null or LATEST, and
     * fields not passed here take the constructor's defaults, so callers must pass current values
     * to keep them.
     */
    fun setSearchParams(
        query: String? = null,
        hCode: String? = null,
        poiCode: String? = null,
        sort: SortOrder = SortOrder.LATEST,
    ) {
        NowHereFeedSearchParams(
            query = query,
            hCode = hCode,
            poiCode = poiCode,
            sort = sort,
        ).also {
            setState { copy(searchParams = it) }
        }
    }

    fun toggleLikeFeed(item: NowHereFeedItem) {
        viewModelScope.launch {
            try {
                // The item's own reaction decides between undoing and adding a like. The results
                // in state are not modified here.
                if (item.reaction?.liked == true) {
                    feedRepository.undoLikedFeed(item.id)
                } else {
                    feedRepository.likeFeed(item.id)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }
}
