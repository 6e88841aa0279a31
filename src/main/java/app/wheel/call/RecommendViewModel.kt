/*
 * Holds the state for a screen of recommended destinations and search history, and exposes each as
 * read-only LiveData. On creation it loads the recommendation settings and places, then the
 * histories for the given target. Deletions and settings changes run in viewModelScope and post
 * their results back through the same LiveData. Completion of a deletion goes through a separate
 * single-update LiveData. Failed loads and settings changes post fallback values instead of
 * errors.
 */
package app.wheel.call

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import com.kakao.wheel.domain.model.api.RecommendedSettings
import com.kakao.wheel.domain.model.api.Where
import app.constants.AppConstants
import favorite.RecommendPlace
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.lifecycle.SingleUpdateLiveData
import app.repository.RecommendedPlaceRepository
import app.recommend.usecase.ChangeRecommendedSettingsUseCase
import app.recommend.usecase.DeleteRecommendedDestinationPlacesUseCase
import app.recommend.usecase.GetRecommendedDestinationPlacesUseCase
import app.recommend.usecase.GetRecommendedSettingsUseCase

class RecommendViewModel(
    private val getRecommendedSettingsUseCase: GetRecommendedSettingsUseCase,
    private val getRecommendedDestinationPlaceUseCase: GetRecommendedDestinationPlacesUseCase,
    private val deleteRecommendedDestinationPlaceUseCase: DeleteRecommendedDestinationPlacesUseCase,
    private val changeRecommendedSettingsUseCase: ChangeRecommendedSettingsUseCase,
    private val recommendedPlaceRepository: RecommendedPlaceRepository,
    private val repository: SearchHistoryRepository,
    private val target: SearchTarget
) : BaseViewModel() {

    private val recommendedInfosLive = MutableLiveData<Pair<RecommendedSettings, List<RecommendPlace>?>>()
    /**
     * Set only by the load that reload starts. Stays null if that first load fails, and later
     * settings changes never update it.
     */
    var defaultRecommendSetting: RecommendedSettings? = null
    val recommendedInfos = recommendedInfosLive as LiveData<Pair<RecommendedSettings, List<RecommendPlace>?>>

    private val historiesLive = MutableLiveData<List<SearchHistoryData>>()
    val histories = historiesLive as LiveData<List<SearchHistoryData>>

    /**
     * Carries which kind of list finished deleting. An empty request posts here immediately
     * without touching any repository.
     */
    private val deleteCompletedLive = SingleUpdateLiveData<ItemType>()
    val deleteCompleted = deleteCompletedLive as LiveData<ItemType>

    enum class ItemType {
        RECOMMEND,
        HISTORY
    }

    init {
        viewModelScope.launch {
            reload(target)
        }
    }

    private suspend fun reload(target: SearchTarget) {
        // loadRecommendedInfos launches its own coroutine and returns at once, so loading
        // histories does not wait for the recommendations and the two run concurrently.
        loadRecommendedInfos(true)
        loadHistories(target)
    }

    private suspend fun loadHistories(target: SearchTarget) {
        // checkNotNull throws IllegalStateException when the repository returns null. Nothing here
        // catches it, so it ends the init coroutine.
        historiesLive.postValue(checkNotNull(repository.get(AppConstants.SERVICE_ID, target)))
    }

    private fun loadRecommendedInfos(defaultSettings: Boolean) {
        viewModelScope.launch {
            val result = try {
                coroutineScope {
                    val settings = async { getRecommendedSettingsUseCase() }
                    val recommends = async { getRecommendedDestinationPlaceUseCase() }
                    // coroutineScope cancels the sibling and rethrows if either call fails, so the
                    // settings and places succeed or fail only as a pair.
                    awaitAll(settings, recommends)
                    Result.success(settings.await() to recommends.await())
                }
            } catch (e: CancellationException) {
                // cancellation must reach the coroutine instead of being reported as a failure
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess { pair ->
                recommendedInfosLive.postValue(pair)
                if (defaultSettings) {
                    defaultRecommendSetting = pair.first
                }
            }.onFailure {
                // On failure, both flags are false and the list is empty, and
                // defaultRecommendSetting keeps its previous value.
                recommendedInfosLive.postValue(RecommendedSettings(false, false) to emptyList())
            }
        }
    }

    fun deleteHistories(list: List<SearchHistoryData>) {
        if (list.isEmpty()) {
            deleteCompletedLive.postValue(ItemType.HISTORY)
            return
        }

        viewModelScope.launch {
            repository.remove(list)
            deleteCompletedLive.postValue(ItemType.HISTORY)
        }
    }

    fun deleteRecommends(list: List<RecommendPlace>) {
        if (list.isEmpty()) {
            deleteCompletedLive.postValue(ItemType.RECOMMEND)
            return
        }

        // Holds the home place from the recommendations currently shown, not an id. Example: with
        // that home shown, a request [homeCopy, B] becomes [shownHome, B]. If no home is shown,
        // the list is passed unchanged.
        val homeTaskId = recommendedInfos.value?.second?.find { it.isHome }
        val recommendsToDelete = if (homeTaskId != null) {
            list.map { if (it.isHome) homeTaskId else it }
        } else {
            list
        }

        viewModelScope.launch {
            try {
                deleteRecommendedDestinationPlaceUseCase(recommendsToDelete)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // a failed delete still completes the request
            }
            // Reached after success or after a non-cancellation failure. Cancellation skips it.
            deleteCompletedLive.postValue(ItemType.RECOMMEND)
        }
    }

    fun setEnabledRecommends(where: Where, isEnabled: Boolean) {
        viewModelScope.launch {
            val result = try {
                changeRecommendedSettingsUseCase(where, isEnabled)
                // Both flags take isEnabled, whichever Where was changed.
                val settings = RecommendedSettings(isEnabled, isEnabled)
                // Places are fetched only when enabling DESTINATION. Every other case posts a null
                // list.
                val recommends = if (isEnabled) {
                    if (where is Where.DESTINATION) {
                        getRecommendedDestinationPlaceUseCase()
                    } else {
                        null
                    }
                } else {
                    null
                }
                Result.success(settings to recommends)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess { pair ->
                recommendedInfosLive.postValue(pair)
            }.onFailure {
                // A failed change still posts settings equal to the requested isEnabled, with a
                // null list.
                recommendedInfosLive.postValue(RecommendedSettings(isEnabled, isEnabled) to null)
            }
        }
    }
}
